/*
 * Encrypts and decrypts files with AES in CBC mode with PKCS5 padding, using one static key and IV
 * shared by all three methods. The methods are independent: encrypt writes a ciphertext copy,
 * decrypt writes a plaintext copy and decodes it into a Bitmap, and decryptImage writes a
 * plaintext copy into the catalog image directory and returns its path. Each method builds a fresh
 * Cipher, streams the file in 8-byte chunks, and prints any exception to the log instead of
 * throwing it.
 */
package com.evtalor.ezywatermarklite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evtalor.ezyvideowatermarklite.utils.Common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionDecryption {
    // 16-byte AES key and IV
    static byte[] skey = new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
    static byte[] iv = new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};

    /**
     * Decrypts inFile to "D_" plus the file name in the root directory, then decodes that file at
     * full size (inSampleSize 1) and returns the Bitmap. It returns null on any exception, and
     * also when BitmapFactory cannot decode the bytes. Any earlier file with the same name is
     * overwritten.
     */
    public static Bitmap decrypt(Context con, File inFile) {
        CipherInputStream cis = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(inFile);
            fos = new FileOutputStream(Common.getRootDirectoryPath(con) + "/D_" + inFile.getName());
            SecretKeySpec sks = new SecretKeySpec(skey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, sks, new IvParameterSpec(iv));
            // Reading through the cipher stream yields plaintext, and the padding is removed at
            // the end of the stream, so the output file holds exactly the original bytes.
            cis = new CipherInputStream(fis, cipher);
            byte[] buffer = new byte[8];
            while (true) {
                int bytesRead = cis.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                fos.write(buffer, 0, bytesRead);
            }
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 1;
            opt.inJustDecodeBounds = false;
            // decodeFile runs before the finally block closes fos, which works because
            // FileOutputStream writes go straight to the file without buffering.
            return BitmapFactory.decodeFile(Common.getRootDirectoryPath(con) + "/D_" + inFile.getName(), opt);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
                if (cis != null) {
                    cis.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }
        }
    }

    /**
     * Encrypts inFile into "D_" plus its name in the root directory. Nothing reports failure, so
     * callers cannot tell whether the output file is complete. PKCS5 padding always adds 1 to 16
     * bytes: a 20-byte input becomes 32 bytes, and a 16-byte input also becomes 32 bytes.
     */
    public static void encrypt(Context context, File inFile) {
        CipherOutputStream cos = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(inFile);
            fos = new FileOutputStream(Common.getRootDirectoryPath(context) + "/D_" + inFile.getName());
            SecretKeySpec sks = new SecretKeySpec(skey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, sks, new IvParameterSpec(iv));
            // The cipher wraps the output side, so plaintext read from fis is encrypted as it is
            // written.
            cos = new CipherOutputStream(fos, cipher);
            byte[] buffer = new byte[8];
            while (true) {
                int bytesRead = fis.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                cos.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // the cipher stream must be closed first so its final block reaches the file
                if (cos != null) {
                    cos.close();
                }
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }
        }
    }

    /**
     * Decrypts the file at the path gridViewItem into a new "Temp_Image_" file in the catalog
     * image directory and returns the absolute path of that file, or null if any step throws. The
     * timestamp has one-second resolution, so two calls within the same second write to the same
     * name and the second call overwrites the first.
     */
    public static String decryptImage(Context con, String gridViewItem) {
        CipherInputStream cis = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(new File(gridViewItem));
            File outputFilePath = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
            String currentTimeStamp = sdf.format(new Date());
            File myImageDirectory = Common.getT_EzyWatermarkCatalogImage(con);
            if (!myImageDirectory.exists()) {
                // mkdir creates only the last directory level. If the parent is missing, creation
                // fails quietly and the FileOutputStream below throws, so the method returns null.
                myImageDirectory.mkdir();
            }
            // The extension is taken from the text after the last dot. For "a/b.jpeg" it is
            // "jpeg", so the output gets "png". With no dot, lastIndexOf gives -1 and the whole
            // path is compared, which also yields "png".
            String sImageformate = gridViewItem.substring(gridViewItem.lastIndexOf(".") + 1);
            // anything other than jpg is written as png
            String sExtension = "png";
            if (sImageformate.equalsIgnoreCase("png")) {
                sExtension = "png";
            }
            if (sImageformate.equalsIgnoreCase("jpg")) {
                sExtension = "jpg";
            }
            outputFilePath = new File(myImageDirectory, "Temp_Image_" + currentTimeStamp + "." + sExtension);
            fos = new FileOutputStream(outputFilePath);
            SecretKeySpec sks = new SecretKeySpec(skey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, sks, new IvParameterSpec(iv));
            cis = new CipherInputStream(fis, cipher);
            byte[] buffer = new byte[8];
            while (true) {
                int bytesRead = cis.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                fos.write(buffer, 0, bytesRead);
            }
            return outputFilePath.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
                if (cis != null) {
                    cis.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }
        }
    }
}
