package com.lanroza.lib_base.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptUtil {

    // 加密key
    private static String KEY = "YOUR_AES_KEY_16B"; //这里使用 AES-128 加密，密钥字节长度为 16
    private static String IV = "YOUR_AES_IV_16B_"; // IV 字节长度为 16

    /**
     * 使用与加密相同的 KEY、IV 进行解密
     * @param data 待解密的 Base64 字符串
     * @param key  加密密钥，16 字节
     * @param iv   初始化向量，16 字节
     * @return 解密后的字符串，若发生错误则返回 null
     * @throws Exception 可能的异常
     */
    public static String desEncrypt(String data, String key, String iv) throws Exception {
        try {
            // 1. 对待解密的数据进行 Base64 解码
            byte[] encryptedData = Base64.decode(data, Base64.DEFAULT);
            // 2. 使用 AES-CFB 模式和 NoPadding 填充方式创建 Cipher 实例
            Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
            // 3. 创建 SecretKeySpec，指定密钥字节数组和 AES 算法
            SecretKeySpec key_spec = new SecretKeySpec(key.getBytes(), "AES");
            // 4. 创建 IvParameterSpec，指定初始化向量字节数组
            IvParameterSpec iv_spec = new IvParameterSpec(iv.getBytes());
            // 5. 初始化 Cipher 为解密模式 (Cipher.DECRYPT_MODE)
            cipher.init(Cipher.DECRYPT_MODE, key_spec, iv_spec);
            // 6. 执行解密操作
            byte[] decrypted = cipher.doFinal(encryptedData);
            return new String(decrypted); // 返回解密后的字符串
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null; // 如果解密失败，返回 null
    }

    /**
     * 使用与解密相同的 KEY、IV 进行加密
     * @param data 待加密的字符串
     * @param key  加密密钥，16 字节
     * @param iv   初始化向量，16 字节
     * @return 加密后的 Base64 字符串，若发生错误则返回 null
     */
    public static String encrypt(String data, String key, String iv) {
        try {
            // 1. 使用 AES-CFB 模式和 NoPadding 填充方式创建 Cipher 实例
            Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
            // 2. 创建 SecretKeySpec，指定密钥字节数组和 AES 算法
            SecretKeySpec key_spec = new SecretKeySpec(key.getBytes(), "AES");
            // 3. 创建 IvParameterSpec，指定初始化向量字节数组
            IvParameterSpec iv_spec = new IvParameterSpec(iv.getBytes());
            // 4. 初始化 Cipher 为加密模式 (Cipher.ENCRYPT_MODE)
            cipher.init(Cipher.ENCRYPT_MODE, key_spec, iv_spec);
            // 5. 执行加密操作
            byte[] encryptedBytes = cipher.doFinal(data.getBytes(Charset.defaultCharset()));
            // 6. 返回加密后的字节数据的 Base64 编码字符串
            return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null; // 如果加密失败，返回 null
    }

    /**
     * 使用默认的 KEY、IV 进行解密
     */
    public static String desEncrypt(String data) throws Exception {
        return desEncrypt(data, KEY, IV); // 委托给带参数的解密方法
    }

    /**
     * 使用默认的 KEY、IV 进行加密
     */
    public static String encrypt(String data) {
        return encrypt(data, KEY, IV); // 委托给带参数的加密方法
    }
}
