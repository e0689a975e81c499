// Stand-in for a part of the Yitu liveness/ID-card SDK (renamed com.cytalin here) that is not served:
// the native face session (JNI in the SDK). There is no face model here: each appendFrame answers
// the next of the JSON frame results it was given (the last one repeats) and keeps the frame's
// luma as a grey ARGB image, copies of which getActionImages/getFanpaiImages hand out. encryptPackage
// packs plainly: Base64 of {"session_id","package_version","jpeg":{..},"fanpai":{..}}.
package com.cytalin.face.livenessdetectorsdk.nativecode.session_manager;

import android.util.Base64;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.ImageConfigForVerify;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class SessionManager {
    private final List<String> results;
    private final String saveDir;
    private final FrameList actionImages = new FrameList();
    private int next;

    public SessionManager(List<String> results, String saveDir) {
        this.results = results;
        this.saveDir = saveDir;
    }

    public synchronized String appendFrame(byte[] nv21, ImageConfigForVerify cfg, int frameId, long capturedTime, int quality, boolean saveImage) {
        actionImages.add(grey(nv21, cfg.getImgWidth(), cfg.getImgHeight()));
        if (results.isEmpty()) {
            return "";
        }
        return results.get(Math.min(next++, results.size() - 1));
    }

    private static FrameImage grey(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        for (int i = 0; i < argb.length && i < nv21.length; i++) {
            int y = nv21[i] & 0xff;
            argb[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        return new FrameImage(width, height, argb);
    }

    /** Copies: the caller releases each image it gets. */
    public synchronized FrameList getActionImages() {
        return copies(actionImages);
    }

    public synchronized FrameList getFanpaiImages(int count) {
        return copies(actionImages.subList(Math.max(0, actionImages.size() - count), actionImages.size()));
    }

    private static FrameList copies(List<FrameImage> images) {
        FrameList list = new FrameList();
        for (FrameImage image : images) {
            list.add(new FrameImage(image.getWidth(), image.getHeight(), image.getData().clone()));
        }
        return list;
    }

    public String encryptPackage(String sessionId, String extra, String jpegJson, String fanpaiJson, int packageVersion) {
        try {
            JSONObject o = new JSONObject();
            o.put("session_id", sessionId);
            o.put("package_version", packageVersion);
            o.put("jpeg", new JSONObject(jpegJson));
            o.put("fanpai", new JSONObject(fanpaiJson));
            return Base64.encodeToString(o.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (JSONException e) {
            return null;
        }
    }

    public void saveToFile(byte[] bytes, String dir, String fileName) {
        write(new File(dir.isEmpty() ? saveDir : dir, fileName), bytes);
    }

    public void saveRgbImage(byte[] nv21, ImageConfigForVerify cfg, int frameId, long capturedTime, String dir, String name) {
        FrameImage image = grey(nv21, cfg.getImgWidth(), cfg.getImgHeight());
        byte[] rgb = new byte[image.getData().length * 3];
        for (int i = 0; i < image.getData().length; i++) {
            int p = image.getData()[i];
            rgb[3 * i] = (byte) (p >> 16);
            rgb[3 * i + 1] = (byte) (p >> 8);
            rgb[3 * i + 2] = (byte) p;
        }
        write(new File(dir, name + ".rgb"), rgb);
    }

    public void saveImage(byte[] bytes, int frameId, long capturedTime, String dir, String name, String ext) {
        write(new File(dir, name + "." + ext), bytes);
    }

    private static void write(File file, byte[] bytes) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
