/*
 * Downloads a url into a cache directory under a file named by the MD5 hex of the url, and returns
 * an existing file of that name without any network access. The body is streamed into a temporary
 * file in the same directory and then renamed to the cache name, so the temporary file never
 * carries the cache name. Any exception is printed and turns into a null result.
 */
package image.loader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageDownloader {

    /**
     * Returns null when opening, reading or writing throws, so callers must handle null as "no
     * image".
     */
    public static File download(final String url, final String directory) {
        // Generate path using hashed url.
        String bitmapCacheFileName = md5Hex(url);
        File file = new File(directory, bitmapCacheFileName);
        // Check if file exists.
        if (file.exists()) {
            return file;
        } else {
            // Download file from url and return it.
            final int timeout = 5000;
            InputStream input = null;
            OutputStream output = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                connection.connect();
                input = connection.getInputStream();

                // Use buffer to read Bitmap into a file of its own, named as the cache file once whole.
                byte[] buffer = new byte[1024];
                // createTempFile adds a random part and a .tmp suffix to the hash prefix, so two
                // concurrent downloads of the same url write to separate files.
                File part = File.createTempFile(bitmapCacheFileName, null, file.getParentFile());
                output = new FileOutputStream(part);
                while (true) {
                    // read returns -1 at end of stream; any other count, which can be below 1024,
                    // is the number of valid bytes in buffer to write.
                    int bytesRead = input.read(buffer);
                    if (bytesRead != -1) {
                        output.write(buffer, 0, bytesRead);
                    } else {
                        break;
                    }
                }
                output.flush();
                // Closing here, before renameTo, puts all bytes on disk first; the second close in
                // finally has no effect on an already closed stream.
                output.close();
                part.renameTo(file);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Close output and input streams.
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return file;
        }
    }

    // MD5 of the url in hex: a file-name-safe cache name.
    public static String md5Hex(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero and treats the byte as unsigned, so each of the 16
                // digest bytes gives exactly two characters and the name is 32 characters long;
                // for example 0x0a gives "0a", not "a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
