/*
 * Works with image files: it finds an image's format from its content, reads a classpath text
 * resource, and uploads image bytes over HTTP as a multipart form.
 */
package com.lanlevik.core.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Iterator;

import javax.activation.MimetypesFileTypeMap;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.io.IOUtils;
import org.apache.http.client.fluent.Request;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.slf4j.Logger;

public class FileUtil {

    private static final Logger log = LogUtil.getLog(FileUtil.class);
    private static final MimetypesFileTypeMap mimeTypeMap = new MimetypesFileTypeMap();

    static {
        mimeTypeMap.addMimeTypes("image png tif jpg jpeg bmp");
    }

    public static String getMimeType(File file) throws IOException {

        // The format comes from the first ImageIO reader that recognizes the content, not from the
        // file name, so it may be png or JPEG; when no reader does, png is returned. The stream is
        // closed on both paths.
        ImageInputStream iis = ImageIO.createImageInputStream(file);
        Iterator<ImageReader> iterator = ImageIO.getImageReaders(iis);
        if (!iterator.hasNext()) {
            IOUtils.closeQuietly(iis);
            return "png";
        }
        ImageReader reader = iterator.next();
        String ext = reader.getFormatName();
        IOUtils.closeQuietly(iis);
        return ext;

    }

    public static String readFile(String filepath) {
        // Reads a classpath resource as UTF-8, closes it, and returns null on IOException.
        try (InputStream in = PropertiesUtil.class.getClassLoader().getResourceAsStream(filepath)) {
            return IOUtils.toString(in, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Charset UTF_8 = Charset.forName("UTF-8");

    public static String uploadImage(byte[] fileBytes, String filename) throws IOException {
        Request request = Request.Post("http://images.example/upload/img");
        // Sends the bytes as a multipart part named file with the given filename;
        // browser-compatible mode with UTF-8 encodes the filename as UTF-8.
        MultipartEntityBuilder meb = MultipartEntityBuilder.create()
                .setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
                .setCharset(UTF_8);
        meb.addBinaryBody("file", fileBytes, ContentType.DEFAULT_BINARY, filename);
        request.body(meb.build());
        // The response body is returned as UTF-8 text; a status of 300 or above makes the fluent
        // client throw HttpResponseException.
        return request.execute().returnContent().asString(UTF_8);
    }
}
