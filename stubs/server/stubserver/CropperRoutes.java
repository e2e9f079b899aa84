/*
 * The change-background screen's backgrounds (image_cropper.BackgroundImagesUtil):
 * GET /cropper/backgrounds lists each PNG in stubs/data/cropper as [{"url": ...}], by name, and
 * GET /cropper/<name> serves the file.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * A single prefix handler serves both the list and the files, telling them apart by the rest of
 * the path. Listed links are built from the request's Host, so they point back at whichever host
 * and port the client used. File names are resolved inside the cropper folder, and anything
 * outside it, or anything that is not a regular file, gets a 404.
 */
final class CropperRoutes {
    static void register(HttpServer s) {
        s.createContext("/cropper/", CropperRoutes::handle);
    }

    private static void handle(HttpExchange ex) throws IOException {
        Path dir = ContentServer.DATA.resolve("cropper");
        // Contexts match by prefix, so a bare "/cropper/" leaves an empty name. That name resolves
        // to the folder itself, which is not a regular file, so it gets a 404.
        String name = ex.getRequestURI().getPath().substring("/cropper/".length());
        if (name.equals("backgrounds")) {
            try (Stream<Path> files = Files.list(dir)) {
                String base = ContentServer.baseUrl(ex) + "cropper/";
                // The ".png" test is case-sensitive, so "sky.PNG" is not listed. Names are sorted
                // as strings.
                ContentServer.sendJson(ex, 200, files.map(f -> f.getFileName().toString())
                        .filter(f -> f.endsWith(".png")).sorted()
                        .map(f -> "{\"url\":\"" + base + f + "\"}")
                        .collect(Collectors.joining(",", "[", "]")));
            }
            return;
        }
        // Normalizing before the startsWith test turns "/cropper/../static/x.png" into a path
        // outside the folder, which gets a 404.
        Path file = dir.resolve(name).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
            ContentServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The type is always image/png, whatever the file holds.
        ContentServer.send(ex, 200, "image/png", Files.readAllBytes(file));
    }
}
