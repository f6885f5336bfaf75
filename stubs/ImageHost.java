/*
 * Stand-in for the image host images.example, used by FileUtil.uploadImage in tests and tries.
 * Run as `java stubs/ImageHost.java`; it listens on 127.0.0.1:80. POST /upload/img takes the
 * multipart part "file", saves its bytes under its filename in a folder of its own and answers
 * JSON with the stored image's URL and its size in bytes.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageHost {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=([^;]+)");
    private static final Pattern FILE_PART = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"");

    public static void main(String[] args) throws IOException {
        Path folder = Files.createTempDirectory("images");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/upload/img", exchange -> upload(exchange, folder));
        server.start();
    }

    private static void upload(HttpExchange exchange, Path folder) throws IOException {
        // ISO-8859-1 keeps one char a byte, so the part's bytes come back unchanged.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Matcher boundary = BOUNDARY.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        String answer = null;
        int status = 400;
        for (String part : boundary.find() ? body.split("--" + Pattern.quote(boundary.group(1))) : new String[0]) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher file = FILE_PART.matcher(headerEnd < 0 ? "" : part.substring(0, headerEnd));
            if (file.find()) {
                byte[] bytes = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                String name = new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                Files.write(folder.resolve(Path.of(name).getFileName()), bytes);
                answer = "{\"url\":\"http://images.example/" + name + "\",\"size\":" + bytes.length + "}";
                status = 200;
            }
        }
        byte[] out = (answer == null ? "no file part" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }
}
