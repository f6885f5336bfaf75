/*
 * Checks that FileUtil names an image type from a file's bytes, reads text resources from the
 * classpath, and posts image bytes to an upload URL, returning the reply body.
 */
package com.lanlevik.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

import com.lanlevik.core.util.FileUtil;

public class FileUtilTest {

    private static byte[] gif() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes a 1x1 RGB image as GIF in memory, giving real image bytes without any file.
        ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "gif", out);
        return out.toByteArray();
    }

    @Test
    public void detectsImageTypeFromBytes() throws IOException {
        File file = File.createTempFile("image", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), gif());
        // The content decides, not the name: GIF bytes in a .png file report gif.
        assertEquals("gif", FileUtil.getMimeType(file));
        Files.write(file.toPath(), "not an image".getBytes());
        // Bytes that are no image report png for this file.
        assertEquals("png", FileUtil.getMimeType(file));
    }

    @Test
    public void readsClasspathText() {
        assertTrue(FileUtil.readFile("properties/redis.properties").contains("port=6379"));
    }

    @Test
    public void uploadsImage() throws IOException {
        byte[] bytes = gif();
        // Needs a host answering at images.example. The JSON it returns is expected back
        // unchanged.
        String body = FileUtil.uploadImage(bytes, "pixel.gif");
        assertEquals("{\"url\":\"http://images.example/pixel.gif\",\"size\":" + bytes.length + "}", body);
    }
}
