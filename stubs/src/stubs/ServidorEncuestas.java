/*
 * Stand-in for the survey REST server (Constantes.URL_PATH + "/encuestas-uio"), which cannot be had
 * here. It serves only the calls the app makes, from the users, assignments, surveys and dictionary
 * in a data file (stubs/datos.json), and appends every uploaded answer set to a file, one JSON line
 * each, so that a person can read what arrived. The token, user and survey answers are indented
 * JSON over several lines, as servers may send them.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServidorEncuestas {

    private static final String BASE = "/encuestas-uio";

    private final JSONObject datos;
    private final Path recibidas;
    private final Map<String, JSONObject> tokens = new ConcurrentHashMap<>();
    private final HttpServer servidor;

    public ServidorEncuestas(int puerto, Path archivoDatos, Path recibidas) throws IOException, JSONException {
        this.datos = new JSONObject(new String(Files.readAllBytes(archivoDatos), StandardCharsets.UTF_8));
        this.recibidas = recibidas;
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        servidor.createContext(BASE + "/", this::atender);
        servidor.start();
    }

    public void detener() {
        servidor.stop(0);
    }

    private void atender(HttpExchange intercambio) throws IOException {
        String ruta = intercambio.getRequestURI().getPath().substring(BASE.length());
        String cuerpo = new String(intercambio.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (ruta.equals("/oauth/token")) {
                token(intercambio, cuerpo);
                return;
            }
            String autorizacion = intercambio.getRequestHeaders().getFirst("Authorization");
            // Only an exact "Bearer " prefix is stripped, so a header such as "bearer abc" is
            // looked up whole and gets 401, whereas HTTP treats the scheme name
            // case-insensitively.
            JSONObject usuario = autorizacion == null ? null : tokens.get(autorizacion.replaceFirst("^Bearer ", ""));
            if (usuario == null) {
                responder(intercambio, 401, "{\"error\":\"unauthorized\"}");
            } else if (ruta.equals("/user")) {
                JSONObject principal = new JSONObject().put("id", usuario.getInt("id"))
                        .put("supervisorId", usuario.getInt("supervisorId")).put("username", usuario.getString("username"));
                responder(intercambio, 200, new JSONObject().put("principal", principal).toString(2));
            } else if (ruta.startsWith("/encuestaEncuestador/encuestador/")) {
                asignadas(intercambio, usuario, ruta.substring(ruta.lastIndexOf('/') + 1));
            } else if (ruta.equals("/encuestaCabecera/descargar")) {
                descargar(intercambio, new JSONArray(cuerpo).getInt(0));
            } else if (ruta.equals("/diccionario/detalles")) {
                responder(intercambio, 200, datos.getJSONArray("diccionario").toString());
            } else if (ruta.equals("/respuesta/lista/respuestas")) {
                JSONObject recibida = new JSONObject(cuerpo).put("recibidaDe", usuario.getString("username"));
                Files.write(recibidas, (recibida + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                responder(intercambio, 200, "{\"ok\":true}");
            } else {
                responder(intercambio, 404, "{\"error\":\"not found\"}");
            }
        } catch (Exception e) {
            responder(intercambio, 400, "{\"error\":\"bad request\"}");
        }
    }

    /** Takes the credentials from the form-encoded body only; credentials in the link are not read. */
    private void token(HttpExchange intercambio, String cuerpo) throws IOException, JSONException {
        String username = null, password = null;
        // Only username and password are read from the body; grant_type and any client credentials
        // are ignored, unlike an OAuth 2 token endpoint, which requires grant_type (here
        // "password") and rejects a request that lacks it.
        for (String parametro : cuerpo.split("&")) {
            String[] partes = parametro.split("=", 2);
            String valor = partes.length > 1 ? URLDecoder.decode(partes[1], StandardCharsets.UTF_8) : "";
            if (partes[0].equals("username")) username = valor;
            if (partes[0].equals("password")) password = valor;
        }
        JSONArray usuarios = datos.getJSONArray("usuarios");
        for (int i = 0; i < usuarios.length(); i++) {
            JSONObject usuario = usuarios.getJSONObject(i);
            if (usuario.getString("username").equals(username) && usuario.getString("password").equals(password)) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, usuario);
                responder(intercambio, 200, new JSONObject().put("access_token", token).put("token_type", "bearer").toString(2));
                return;
            }
        }
        responder(intercambio, 401, "{\"error\":\"invalid_grant\"}");
    }

    private void asignadas(HttpExchange intercambio, JSONObject usuario, String encuestadorId) throws IOException, JSONException {
        if (!encuestadorId.equals(String.valueOf(usuario.getInt("id")))) {
            responder(intercambio, 403, "{\"error\":\"forbidden\"}");
            return;
        }
        JSONArray asignaciones = datos.getJSONArray("asignaciones");
        JSONArray suyas = new JSONArray();
        for (int i = 0; i < asignaciones.length(); i++) {
            if (asignaciones.getJSONObject(i).getInt("encuestadorId") == usuario.getInt("id")) {
                suyas.put(asignaciones.getJSONObject(i));
            }
        }
        responder(intercambio, 200, suyas.toString());
    }

    private void descargar(HttpExchange intercambio, int encuestaId) throws IOException, JSONException {
        JSONArray encuestas = datos.getJSONArray("encuestas");
        for (int i = 0; i < encuestas.length(); i++) {
            if (encuestas.getJSONObject(i).getJSONObject("cabecera").getInt("id") == encuestaId) {
                responder(intercambio, 200, new JSONArray().put(encuestas.getJSONObject(i)).toString(2));
                return;
            }
        }
        responder(intercambio, 404, "{\"error\":\"not found\"}");
    }

    private static void responder(HttpExchange intercambio, int codigo, String cuerpo) throws IOException {
        byte[] bytes = cuerpo.getBytes(StandardCharsets.UTF_8);
        intercambio.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        intercambio.sendResponseHeaders(codigo, bytes.length);
        try (OutputStream salida = intercambio.getResponseBody()) {
            salida.write(bytes);
        }
    }

    /** Settings: -Dpuerto (9010), -Ddatos (the data file), -Drecibidas (where uploads are appended). */
    public static void main(String[] args) throws Exception {
        int puerto = Integer.parseInt(System.getProperty("puerto", "9010"));
        Path recibidas = Paths.get(System.getProperty("recibidas", "stubs/target/respuestas-recibidas.jsonl"));
        Files.createDirectories(recibidas.toAbsolutePath().getParent());
        new ServidorEncuestas(puerto, Paths.get(System.getProperty("datos", "stubs/datos.json")), recibidas);
        System.out.println("Servidor de encuestas en http://127.0.0.1:" + puerto + BASE + "; respuestas recibidas en " + recibidas.toAbsolutePath());
    }
}
