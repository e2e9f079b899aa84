/*
 * The app backend's celebrity BMI list and birthday query, part of the content server stand-in.
 * Both are computed from stubs/data/bmi/celebrities.tsv; photos are served from static/bmi/.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class BmiRoutes {
    static void register(HttpServer server) {
        server.createContext("/storage/stream/facecompare/bmi_data.json", BmiRoutes::bmiList);
        server.createContext("/v1/birthday", BmiRoutes::birthday);
    }

    /** The rows of the data file: name, gender, BMI, birthday MMDD, photo. */
    private static List<String[]> celebrities() throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(ContentServer.DATA.resolve("bmi/celebrities.tsv"), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split("\t", -1));
        }
        return rows;
    }

    private static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String photo(HttpExchange ex, String[] row) {
        return str(ContentServer.baseUrl(ex) + "static/bmi/" + row[4]);
    }

    private static void bmiList(HttpExchange ex) throws IOException {
        List<String> items = new ArrayList<>();
        for (String[] row : celebrities()) {
            items.add("{\"name\":" + str(row[0]) + ",\"gender\":" + str(row[1]) + ",\"bmi\":"
                    + (row[2].isEmpty() ? "null" : Double.parseDouble(row[2])) + ",\"image\":" + photo(ex, row) + "}");
        }
        ContentServer.sendJson(ex, 200, "[" + String.join(",", items) + "]");
    }

    /** Celebrities born on the date of the key MMDD, in the data file's order. */
    private static void birthday(HttpExchange ex) throws IOException {
        String key = ContentServer.query(ex).getOrDefault("key", "");
        if (!key.matches("(0[1-9]|1[0-2])(0[1-9]|[12][0-9]|3[01])")) {
            ContentServer.sendJson(ex, 400, "{\"error\":\"key must be a date as MMDD\"}");
            return;
        }
        List<String> items = new ArrayList<>();
        for (String[] row : celebrities()) {
            if (row[3].equals(key)) items.add("{\"mainPerson\":" + str(row[0]) + ",\"imageUrl\":" + photo(ex, row) + "}");
        }
        ContentServer.sendJson(ex, 200, "[" + String.join(",", items) + "]");
    }
}
