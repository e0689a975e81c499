/*
 * Holds an RSA-encrypted seed that LocalPswEncryptAndDecryptUtil decrypts with
 * LocalPswRSAPriKey.KEY to get its AES key.
 */
package com.u51.android.security;

public class LocalPswEncryptAESSeed {
    public static final String SEED = "hwJv3JyeE0zoJc/gNoXnlLWrOLXK6lkrxCIFVcjN4ypIiX7AZjc9gyJH9RS9LmNispKYjYQx0LPeN2u1LZYlpeznLsGUmvW2YOYANXMcjjlx3aNIgOCLeThGP4CMkC0hE/7TP6gJM1u1xM0lsYPAadtlmihAmDTUgLn8YBLHPIo=";
}
