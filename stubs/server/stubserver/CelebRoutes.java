/*
 * Stand-in for the celebrity look-alike services, from the data in stubs/data/celeb:
 * - the celeb API: GET collection/{gender}, collection/{gender}/names, celebrity/info?id=;
 * - its image host: collection/featured/{gender}/{type}/{locale}, celebrity/face/{faceId}.png;
 * - the face search service (Rekognition's JSON protocol), POST /rekognition with
 *   X-Amz-Target RekognitionService.SearchFacesByImage. It finds the face in the photo (skin-coloured
 *   region), compares it with the reference face of each celebrity in the requested collection
 *   abr.{gender}.{type}.{country} and answers the matches by computed similarity.
 */
package stubserver;

import com.google.mlkit.vision.face.SkinRegion;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CelebRoutes {
    static final Path DIR = ContentServer.DATA.resolve("celeb");

    public static void register(HttpServer server) {
        server.createContext("/collection/", CelebRoutes::collection);
        server.createContext("/celebrity/", CelebRoutes::celebrity);
        server.createContext("/rekognition", CelebRoutes::rekognition);
    }

    /** The rows of a tab-separated data file, comments left out. */
    static List<String[]> rows(String file) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve(file), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) out.add(line.split("\t", -1));
        }
        return out;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void collection(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        if (parts.length == 6 && parts[2].equals("featured")) {
            for (String[] row : rows("celebs.tsv")) {
                if (row[2].equals(parts[3]) && (parts[4].equals("all") || row[3].equals(parts[4]))) {
                    sendFace(ex, row[0]);
                    return;
                }
            }
        } else if (parts.length == 3 || (parts.length == 4 && parts[3].equals("names"))) {
            StringBuilder json = new StringBuilder("[");
            for (String[] row : rows("categories.tsv")) {
                if (!row[0].equals(parts[2])) continue;
                if (parts.length == 4) {
                    StringBuilder names = new StringBuilder();
                    for (String name : row[5].split(";")) {
                        String[] kv = name.split("=", 2);
                        names.append(names.length() == 0 ? "" : ",")
                                .append("{\"name\":").append(quote(kv[1])).append(",\"locale\":").append(quote(kv[0])).append('}');
                    }
                    json.append(json.length() == 1 ? "" : ",").append("{\"type\":").append(quote(row[1]))
                            .append(",\"order\":").append(row[2]).append(",\"names\":[").append(names).append("]}");
                } else if (!row[4].isEmpty()) {
                    for (String country : row[4].split(",")) {
                        json.append(json.length() == 1 ? "" : ",").append("{\"id\":").append(quote(collectionId(row[0], row[1], country)))
                                .append(",\"categoryType\":").append(quote(row[1])).append(",\"country\":").append(quote(country))
                                .append(",\"premium\":").append(row[3]).append('}');
                    }
                }
            }
            ContentServer.sendJson(ex, 200, json.append(']').toString());
            return;
        }
        ContentServer.sendJson(ex, 404, "{\"message\":\"not found\"}");
    }

    static String collectionId(String gender, String type, String country) {
        return "abr." + gender + "." + type + "." + country;
    }

    private static void celebrity(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/celebrity/face/") && path.endsWith(".png")) {
            sendFace(ex, path.substring(16, path.length() - 4));
            return;
        }
        String id = ContentServer.query(ex).get("id");
        for (String[] row : rows("celebs.tsv")) {
            if (!row[0].equals(id) || !path.equals("/celebrity/info")) continue;
            BufferedImage face = ImageIO.read(DIR.resolve("faces/" + row[0] + ".png").toFile());
            double[] box = findFace(face);
            String url = ContentServer.baseUrl(ex) + "celebrity/face/" + row[0] + ".png";
            ContentServer.sendJson(ex, 200, "{\"name\":" + quote(row[1]) + ",\"categoryType\":" + quote(row[3]) + ",\"country\":" + quote(row[4])
                    + ",\"imageUrl\":" + quote(url) + ",\"faceImageUrl\":" + quote(url) + ",\"boxInFaceImage\":["
                    + box[0] + "," + box[1] + "," + box[2] + "," + box[3] + "]}");
            return;
        }
        ContentServer.sendJson(ex, 404, "{\"message\":\"not found\"}");
    }

    private static void sendFace(HttpExchange ex, String faceId) throws IOException {
        Path file = DIR.resolve("faces").resolve(faceId + ".png").normalize();
        if (file.startsWith(DIR.resolve("faces")) && Files.isRegularFile(file)) {
            ContentServer.send(ex, 200, "image/png", Files.readAllBytes(file));
        } else {
            ContentServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String field(String json, String name, String fallback) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1) : fallback;
    }

    private static void awsError(HttpExchange ex, String type, String message) throws IOException {
        ex.getResponseHeaders().set("x-amzn-ErrorType", type);
        ContentServer.send(ex, 400, "application/x-amz-json-1.1",
                ("{\"__type\":" + quote(type) + ",\"message\":" + quote(message) + "}").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Unlike Amazon Rekognition, no request signature is checked and the Authorization header is
     * never read; any request whose X-Amz-Target names the operation is served.
     */
    private static void rekognition(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!"RekognitionService.SearchFacesByImage".equals(ex.getRequestHeaders().getFirst("X-Amz-Target"))) {
            awsError(ex, "UnknownOperationException", "Only SearchFacesByImage is served here");
            return;
        }
        String collection = field(body, "CollectionId", "");
        double threshold = Double.parseDouble(field(body, "FaceMatchThreshold", "80"));
        int maxFaces = Integer.parseInt(field(body, "MaxFaces", "80"));
        // Only the inline Image.Bytes is read, picked out of the body by a flat pattern match; an
        // S3Object image, which Rekognition also accepts, is ignored here.
        BufferedImage photo = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(field(body, "Bytes", ""))));
        if (photo == null) {
            awsError(ex, "InvalidImageFormatException", "Request has invalid image format");
            return;
        }
        String[] idParts = collection.split("\\.");
        boolean known = false;
        for (String[] row : rows("categories.tsv")) {
            known |= idParts.length == 4 && row[0].equals(idParts[1]) && row[1].equals(idParts[2]) && List.of(row[4].split(",")).contains(idParts[3]);
        }
        if (!known) {
            awsError(ex, "ResourceNotFoundException", "The collection id: " + collection + " does not exist");
            return;
        }
        // The searched face is the SkinRegion box, not a face found by a detection model as in
        // Rekognition, which searches with the largest face it detects.
        double[] box = findFace(photo);
        if (box == null) {
            awsError(ex, "InvalidParameterException", "There are no faces in the image. Should be at least 1.");
            return;
        }
        double[] signature = signature(photo, box);
        List<double[]> scores = new ArrayList<>();
        List<String[]> celebs = rows("celebs.tsv");
        for (int i = 0; i < celebs.size(); i++) {
            String[] row = celebs.get(i);
            if (!row[2].equals(idParts[1]) || !(idParts[2].equals("all") || row[3].equals(idParts[2])) || !(idParts[3].equals("ALL") || row[4].equals(idParts[3]))) continue;
            BufferedImage face = ImageIO.read(DIR.resolve("faces/" + row[0] + ".png").toFile());
            // Similarity comes from the mean colour difference of two 16x16 grids, not from face
            // features as in Rekognition; for example, a mean channel difference of 32 gives 100 *
            // (1 - 32 / 128) = 75, below the default threshold of 80, the same default as
            // Rekognition's.
            double similarity = similarity(signature, signature(face, findFace(face)));
            if (similarity >= threshold) scores.add(new double[]{similarity, i});
        }
        scores.sort((a, b) -> Double.compare(b[0], a[0]));
        StringBuilder matches = new StringBuilder();
        for (double[] score : scores.subList(0, Math.min(maxFaces, scores.size()))) {
            // Each match's Face carries only FaceId, here the celebrity's row id, and a fixed
            // Confidence, where Rekognition's Face also has BoundingBox, ImageId and
            // ExternalImageId and its FaceId is a UUID.
            matches.append(matches.length() == 0 ? "" : ",").append(String.format(Locale.ROOT,
                    "{\"Similarity\":%.3f,\"Face\":{\"FaceId\":%s,\"Confidence\":99.9}}", score[0], quote(celebs.get((int) score[1])[0])));
        }
        // SearchedFaceConfidence is a fixed 99.9 and FaceModelVersion is fixed text, where
        // Rekognition reports a computed confidence and its model's version number.
        ContentServer.send(ex, 200, "application/x-amz-json-1.1", String.format(Locale.ROOT,
                "{\"SearchedFaceBoundingBox\":{\"Width\":%f,\"Height\":%f,\"Left\":%f,\"Top\":%f},\"SearchedFaceConfidence\":99.9,"
                        + "\"FaceMatches\":[%s],\"FaceModelVersion\":\"stand-in\"}", box[2], box[3], box[0], box[1], matches)
                .getBytes(StandardCharsets.UTF_8));
    }

    /** The face as a 16x16 grid of average colours. */
    static double[] signature(BufferedImage img, double[] box) {
        double[] sig = new double[16 * 16 * 3];
        int x0 = (int) (box[0] * img.getWidth()), y0 = (int) (box[1] * img.getHeight());
        int bw = Math.max(16, (int) (box[2] * img.getWidth())), bh = Math.max(16, (int) (box[3] * img.getHeight()));
        int[] counts = new int[256];
        for (int y = 0; y < bh; y++) {
            for (int x = 0; x < bw; x++) {
                int px = Math.min(img.getWidth() - 1, x0 + x), py = Math.min(img.getHeight() - 1, y0 + y);
                int rgb = img.getRGB(px, py), cell = (y * 16 / bh) * 16 + x * 16 / bw;
                for (int k = 0; k < 3; k++) sig[cell * 3 + k] += (rgb >> (16 - 8 * k)) & 0xFF;
                counts[cell]++;
            }
        }
        for (int i = 0; i < sig.length; i++) sig[i] /= Math.max(1, counts[i / 3]);
        return sig;
    }

    /** 100 for the same face; lower as the grids' mean colour difference grows. */
    static double similarity(double[] a, double[] b) {
        double diff = 0;
        for (int i = 0; i < a.length; i++) diff += Math.abs(a[i] - b[i]);
        return Math.max(0, 100 * (1 - diff / a.length / 128));
    }

    /** The face box as fractions {left, top, width, height} (SkinRegion), or null. */
    static double[] findFace(BufferedImage img) {
        double w = img.getWidth(), h = img.getHeight();
        int[] region = SkinRegion.find(img.getWidth(), img.getHeight(), img::getRGB);
        return region == null ? null : new double[]{region[0] / w, region[1] / h, (region[2] - region[0]) / w, (region[3] - region[1]) / h};
    }
}
