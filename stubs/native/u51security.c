/*
 * Stand-in for the app's native security library (libu51security.so): the JNI methods of
 * com.u51.android.securitynative.CryptUtil over one key set, read from keyset.properties (its
 * path given at build time as KEYSET_FILE), which the stand-in server shares. Built by the pom
 * with gcc and OpenSSL's libcrypto. Before a key set is loaded, or on any error: "".
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>
#include <openssl/hmac.h>
#include <openssl/rsa.h>
#include <openssl/x509.h>

#define FN(name) JNICALL Java_com_u51_android_securitynative_CryptUtil_##name

struct keyset { char index[32], pkg[256], pub[1024], hmac[256], aeskey[80], aesiv[40], zip[128]; };
static struct keyset cur;
static int ready;

static void put(char *dst, size_t cap, const char *v, size_t n) {
    if (n < cap) { memcpy(dst, v, n); dst[n] = 0; }
}

/* Reads key=value lines; the index is "index.prod" or "index.test". 1 when the set is whole and,
 * if pkg is given, belongs to that package. */
static int parse(const char *text, const char *pkg, int prod, struct keyset *k) {
    const char *idx = prod ? "index.prod" : "index.test";
    memset(k, 0, sizeof *k);
    for (const char *p = text; *p;) {
        const char *end = strchr(p, '\n'), *eq;
        if (!end) end = p + strlen(p);
        if (*p != '#' && (eq = memchr(p, '=', end - p))) {
            size_t kl = eq - p, vl = end - eq - 1;
            while (vl && (eq[vl] == '\r' || eq[vl] == ' ')) vl--;
#define KEY(name, dst) if (kl == strlen(name) && !strncmp(p, name, kl)) put(dst, sizeof dst, eq + 1, vl);
            KEY(idx, k->index) KEY("package", k->pkg) KEY("rsa_public", k->pub) KEY("hmac_secret", k->hmac)
            KEY("aes_key", k->aeskey) KEY("aes_iv", k->aesiv) KEY("zip_password", k->zip)
        }
        p = *end ? end + 1 : end;
    }
    return (!pkg || !strcmp(pkg, k->pkg)) && k->index[0] && k->pub[0] && k->hmac[0]
            && strlen(k->aesiv) == 32 && (strlen(k->aeskey) == 32 || strlen(k->aeskey) == 64);
}

static void load(const char *text, const char *pkg, int prod) {
    struct keyset k;
    ready = text && parse(text, pkg, prod, &k);
    if (ready) cur = k;
}

static void load_file(const char *pkg, int prod) {
    static char text[16384];
    FILE *f = fopen(KEYSET_FILE, "r");
    size_t n = f ? fread(text, 1, sizeof text - 1, f) : 0;
    if (f) fclose(f);
    text[n] = 0;
    load(n ? text : NULL, pkg, prod);
}

static int unhex(const char *h, unsigned char *out) {
    size_t n = strlen(h) / 2;
    for (size_t i = 0; i < n; i++) sscanf(h + 2 * i, "%2hhx", &out[i]);
    return (int) n;
}

static int unb64(const char *s, unsigned char *out) {
    size_t n = strlen(s);
    int len = EVP_DecodeBlock(out, (const unsigned char *) s, (int) n);
    while (len > 0 && n && s[--n] == '=') len--;
    return len;
}

static jstring str(JNIEnv *env, const char *s) { return (*env)->NewStringUTF(env, s ? s : ""); }

static const char *chars(JNIEnv *env, jstring s) { return s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL; }

static void done(JNIEnv *env, jstring s, const char *c) { if (c) (*env)->ReleaseStringUTFChars(env, s, c); }

/* AES-CBC with the set's key and IV, PKCS#7 padding; the output buffer has room for a block more. */
static int aes(int enc, const unsigned char *in, int n, unsigned char *out) {
    unsigned char key[32], iv[16];
    int kl = unhex(cur.aeskey, key), l1 = 0, l2 = 0, ok;
    unhex(cur.aesiv, iv);
    EVP_CIPHER_CTX *c = EVP_CIPHER_CTX_new();
    ok = EVP_CipherInit_ex(c, kl == 32 ? EVP_aes_256_cbc() : EVP_aes_128_cbc(), NULL, key, iv, enc) > 0
            && EVP_CipherUpdate(c, out, &l1, in, n) > 0 && EVP_CipherFinal_ex(c, out + l1, &l2) > 0;
    EVP_CIPHER_CTX_free(c);
    return ok ? l1 + l2 : -1;
}

JNIEXPORT void FN(initKeyWithPackageName)(JNIEnv *env, jobject self, jobject ctx, jboolean prod, jstring pkg,
        jboolean link) {
    const char *p = chars(env, pkg);
    load_file(p ? p : "", prod);
    done(env, pkg, p);
}

JNIEXPORT void FN(init)(JNIEnv *env, jobject self, jobject ctx, jboolean test) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, ctx), "getPackageName", "()Ljava/lang/String;");
    jstring pkg = (*env)->CallObjectMethod(env, ctx, m);
    Java_com_u51_android_securitynative_CryptUtil_initKeyWithPackageName(env, self, ctx, !test, pkg, JNI_TRUE);
}

JNIEXPORT void FN(initKeyFromLocal)(JNIEnv *env, jobject self, jobject ctx, jstring text, jboolean prod) {
    const char *t = chars(env, text);
    load(t, NULL, prod);
    done(env, text, t);
}

JNIEXPORT jstring FN(sign)(JNIEnv *env, jobject self, jstring data) {
    const char *s = chars(env, data);
    unsigned char md[32];
    unsigned int ml = 0;
    char hex[65] = "";
    if (ready && s && HMAC(EVP_sha256(), cur.hmac, (int) strlen(cur.hmac), (const unsigned char *) s, strlen(s), md, &ml))
        for (unsigned int i = 0; i < ml; i++) sprintf(hex + 2 * i, "%02x", md[i]);
    done(env, data, s);
    return str(env, hex);
}

JNIEXPORT jstring FN(rsaEncrypt)(JNIEnv *env, jobject self, jstring data) {
    const char *s = chars(env, data);
    unsigned char der[800], ct[512];
    const unsigned char *d = der;
    char out[1024] = "";
    size_t cl = sizeof ct;
    int n = ready ? unb64(cur.pub, der) : 0;
    EVP_PKEY *key = n > 0 ? d2i_PUBKEY(NULL, &d, n) : NULL;
    EVP_PKEY_CTX *c = key ? EVP_PKEY_CTX_new(key, NULL) : NULL;
    if (s && c && EVP_PKEY_encrypt_init(c) > 0 && EVP_PKEY_CTX_set_rsa_padding(c, RSA_PKCS1_PADDING) > 0
            && EVP_PKEY_encrypt(c, ct, &cl, (const unsigned char *) s, strlen(s)) > 0)
        EVP_EncodeBlock((unsigned char *) out, ct, (int) cl);
    EVP_PKEY_CTX_free(c);
    EVP_PKEY_free(key);
    done(env, data, s);
    return str(env, out);
}

JNIEXPORT jstring FN(aesCbcEncrypt)(JNIEnv *env, jobject self, jstring data) {
    const char *s = chars(env, data);
    int n = s ? (int) strlen(s) : 0, l = -1;
    unsigned char *ct = malloc(n + 32), *out = malloc(4 * (n + 32) / 3 + 8);
    out[0] = 0;
    if (ready && s && (l = aes(1, (const unsigned char *) s, n, ct)) >= 0) EVP_EncodeBlock(out, ct, l);
    jstring r = str(env, (char *) out);
    free(ct), free(out);
    done(env, data, s);
    return r;
}

JNIEXPORT jstring FN(aesCbcDecrypt)(JNIEnv *env, jobject self, jstring data) {
    const char *s = chars(env, data);
    int n = s ? (int) strlen(s) : 0, l = -1;
    unsigned char *ct = malloc(n + 4), *out = malloc(n + 32);
    if (ready && s && n % 4 == 0) {
        int cl = unb64(s, ct);
        l = cl > 0 ? aes(0, ct, cl, out) : -1;
    }
    out[l >= 0 ? l : 0] = 0;
    jstring r = str(env, (char *) out);
    free(ct), free(out);
    done(env, data, s);
    return r;
}

JNIEXPORT jstring FN(getKeyIndex)(JNIEnv *env, jobject self) { return str(env, ready ? cur.index : ""); }

JNIEXPORT jstring FN(getZipPwd)(JNIEnv *env, jobject self) { return str(env, ready ? cur.zip : ""); }
