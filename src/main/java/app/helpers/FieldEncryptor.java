/*
 * Replaces each field marked with the Encrypt annotation by its encrypted value, using the
 * encryption type named on the annotation. Fields are gathered from the object's class up through
 * its superclasses, stopping before java.lang.Object, and changed on the same object that is
 * returned. Errors are only logged.
 */
package app.helpers;

import android.util.Log;

import com.u51.android.security.SecurityUtil;
import com.u51.android.security.annotation.Encrypt;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FieldEncryptor {

    // Encrypts every String field annotated with @Encrypt, including inherited ones, in place.
    public static <T> T encryptFields(T object) {
        try {
            List fieldList = new ArrayList();

            for (Class fields = object.getClass(); fields != null && !fields.getName().toLowerCase().equals("java.lang.object"); fields = fields.getSuperclass()) {
                fieldList.addAll(Arrays.asList(fields.getDeclaredFields()));
            }

            Field[] allFields = (Field[]) fieldList.toArray(new Field[fieldList.size()]);
            Field[] fieldsToScan = allFields;
            int count = allFields.length;

            for (int index = 0; index < count; ++index) {
                Field field = fieldsToScan[index];
                if (field.isAnnotationPresent(Encrypt.class)) {
                    Encrypt encrypt = field.getAnnotation(Encrypt.class);
                    field.setAccessible(true);
                    // A marked field holding a non-String throws here; the catch then ends the
                    // loop, leaving earlier fields encrypted and later ones unchanged.
                    String rawPassword = (String) field.get(object);
                    String encryptPassword = SecurityUtil.encrypt(encrypt.encryptType(), rawPassword);
                    field.set(object, encryptPassword);
                }
            }
        } catch (Exception ex) {
            Log.e("SecurityUtil", "error" + ex.getMessage());
        }

        return object;
    }
}
