/*
 * Both handlers read the asset tree anew on each request, so changes to the files show without a
 * restart. The listing's JSON is built by hand. The zip is built in full in memory and then sent
 * with its length.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The photo editor's asset server, from stubs/data/editor/assets: /editor/assets lists the sticker
 * categories (the folders under stickers/, each with its files) and the sample pack's address;
 * /editor/sample.zip packs every asset file under "assets/".
 */
class EditorRoutes {
    /**
     * Listed items and zip entry names are paths relative to this folder, for example
     * "stickers/animals/cat.png".
     */
    static final Path ASSETS = ContentServer.DATA.resolve("editor/assets");

    static void register(HttpServer s) {
        s.createContext("/editor/assets", EditorRoutes::assets);
        s.createContext("/editor/sample.zip", EditorRoutes::sample);
    }

    private static void assets(HttpExchange ex) throws IOException {
        StringBuilder json = new StringBuilder("{\"categories\":[");
        try (Stream<Path> dirs = Files.list(ASSETS.resolve("stickers"))) {
            // Only folders count as categories, so loose files in stickers/ are skipped. Sorting
            // keeps the order stable from one request to the next.
            List<Path> sorted = dirs.filter(Files::isDirectory).sorted().collect(Collectors.toList());
            for (Path dir : sorted) {
                try (Stream<Path> files = Files.list(dir)) {
                    // Files.list is not recursive. Each category lists its direct entries,
                    // subfolders included, and backslashes become '/'.
                    String items = files.sorted().map(f -> "\"" + ASSETS.relativize(f).toString().replace('\\', '/') + "\"")
                            .collect(Collectors.joining(","));
                    // Every category but the first gets a leading comma. An empty folder gives
                    // "items":[].
                    json.append(dir == sorted.get(0) ? "" : ",").append("{\"category\":\"").append(dir.getFileName())
                            .append("\",\"items\":[").append(items).append("]}");
                }
            }
        }
        // The sample address comes from the request's Host header, so it matches how the client
        // reached the server.
        json.append("],\"sample\":\"").append(ContentServer.baseUrl(ex)).append("editor/sample.zip\"}");
        ContentServer.sendJson(ex, 200, json.toString());
    }

    private static void sample(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The archive is only complete once closing the zip writes its central directory. That is
        // why the bytes are taken after this block.
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(ASSETS)) {
            for (Path f : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                // The entry for stickers/animals/cat.png becomes
                // "assets/stickers/animals/cat.png". Files.walk also yields folders, but the
                // filter above drops them.
                zip.putNextEntry(new ZipEntry("assets/" + ASSETS.relativize(f).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(f));
                zip.closeEntry();
            }
        }
        ContentServer.send(ex, 200, "application/zip", bytes.toByteArray());
    }
}
