/*
 * Talks to a Druid server over HTTP through JAX-RS. login builds a client and, when a user is
 * given, authenticates with a form POST to get an Authorization token. It then fetches the status
 * endpoint to check the connection and record the server version. doGetData and doPostData send
 * requests under the resulting base target and turn an OK response into an object with Gson. When
 * the import options name a dump folder, successful response bodies are also written to disk in
 * the folder layout that DumpReaderClient reads back.
 */
package MITI.bridges.druid.Import.client;

import MITI.bridges.druid.Import.MIRDruidImport;
import MITI.bridges.druid.Import.entity.DruidStatus;
import MITI.messages.MIRDruid.MBI_DRUID;
import MITI.messages.MIRModelBridge.BLIB;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public class DruidClient implements IDruidClient {

    /**
     * Static, so it is shared by all instances: each successful login overwrites it with the
     * version parsed from the status response, and getVersion returns it.
     */
    static String druidVersion;
    Client client = null;
    String authorization = null;
    /**
     * Base target for every request. With no user it is the server URL itself; after
     * authentication it is the URL plus 'api' with the auth filter registered, so the same
     * relative path resolves to different URLs in the two modes.
     */
    WebTarget apiWebTarget = null;
    static final String AUTHORIZATION = "Authorization";

    /**
     * Adds the token captured at login as an Authorization header to every request made through a
     * target it is registered on.
     */
    public static class AuthFilter implements ClientRequestFilter {
        private String authKey;
        public AuthFilter(String authKey){
            this.authKey=authKey;
        }
        @Override
        public void filter(ClientRequestContext requestContext) throws IOException {

            requestContext.getHeaders().add(AUTHORIZATION, authKey);

        }
    }

    /**
     * Returns a ready client or null. A null or empty user skips authentication; otherwise a form
     * POST to 'login' must answer 200. Either way a GET of 'status' follows, and a status other
     * than OK there also makes the result null.
     */
    public static IDruidClient login(String urlBase, String userName, String password) {

        DruidClient druid = null;

        Client client = ClientBuilder.newBuilder().build();

        WebTarget loginWebTarget = client.target(urlBase);

        if (userName == null || userName.isEmpty()) {
            druid = new DruidClient();
            druid.apiWebTarget = loginWebTarget;
            druid.client = client;
        } else {
            WebTarget authWebTarget = loginWebTarget.path("login");

            Form form = new Form();
            form.param("username", userName);
            form.param("password", password);

            Response response = authWebTarget.request().post(Entity.entity(form, MediaType.APPLICATION_FORM_URLENCODED_TYPE));

            if (response.getStatus() == 200) {
                druid = new DruidClient();
                druid.client = client;
                // The token comes from the Authorization header of the login response, not from
                // its body.
                druid.authorization = response.getHeaderString(javax.ws.rs.core.HttpHeaders.AUTHORIZATION);
                druid.apiWebTarget = loginWebTarget.path("api").register(new AuthFilter(druid.authorization));
            } else {
                MBI_DRUID.ERROR_COULD_NOT_LOGIN.log(Integer.toString(response.getStatusInfo().getStatusCode()), response.getStatusInfo().getReasonPhrase());
            }
        }

        if (druid != null) {
            Response response = druid.apiWebTarget.path("/status").request(MediaType.APPLICATION_JSON_TYPE).get();
            // A failed status check turns the whole login into a failure even though
            // authentication succeeded.
            if (!response.getStatusInfo().equals(Response.Status.OK)) {
                MBI_DRUID.ERROR_COULD_NOT_LOGIN.log(Integer.toString(response.getStatusInfo().getStatusCode()), response.getStatusInfo().getReasonPhrase());
                druid = null;
            }
            String responseString = response.readEntity(String.class);

            if (null != druid && null != responseString) {
                // The status dump goes to druid/status/response.json under the dump folder, the
                // file DumpReaderClient.getVersion reads.
                Path dump = MIRDruidImport.importOptions.getDumpFolder();
                if (null != dump) {
                    Path outputFolder = Paths.get(dump.toString(), "druid", "status");
                    try {
                        java.nio.file.Files.createDirectories(outputFolder);
                        // CREATE with TRUNCATE_EXISTING replaces an earlier dump of the same
                        // response instead of appending to it.
                        java.nio.file.Files.write(outputFolder.resolve("response.json"), responseString.getBytes(), java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.TRUNCATE_EXISTING);
                    } catch (IOException e) {
                        // A failed dump is only a warning; parsing and login go on.
                        MBI_DRUID.WARNING_FAILED_TO_DUMP.log(outputFolder.toString(), e.toString());
                    }
                }

                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();

                DruidStatus druidStatus = gson.fromJson(responseString, DruidStatus.class);
                // Only the version is kept from the parsed status.
                druidVersion = druidStatus.getVersion();
            }
        }

        return druid;
    }

    @Override
    public <T> T doPostData(String path, Type responseJsonType, Map<String, String> params) {

        // Without a base target nothing is sent and null is returned.
        if (null == apiWebTarget) return null;

        T druidEntity = null;

        BLIB.DBG_DEBUG.log("Sending POST request to '" + path + "'");

        WebTarget webTarget = apiWebTarget.path(path);

        // Parameters travel as a JSON object in the body, not as form or query fields.
        String jsonRequest = prepareJsonRequest(params);

        BLIB.DBG_DEBUG.log("Sending POST with Json request '" + jsonRequest + "'");

        Response response = webTarget.request().post(Entity.entity(jsonRequest, "application/json"));

        if (response.getStatusInfo().equals(Response.Status.OK)) {
            String responseString = response.readEntity(String.class);

            if (null != responseString) {
                Path dump = MIRDruidImport.importOptions.getDumpFolder();
                if (null != dump) {
                    // The folder name lists the parameters as key=value joined by commas in the
                    // map's iteration order, e.g. a map {a=1, b=2} gives 'a=1,b=2'; a replay must
                    // see the same order to find the file.
                    String fileNamePost = params.keySet().stream().map(k -> k + "=" + params.get(k)).collect(Collectors.joining(","));
                    // Strips backslash, colon, asterisk, question mark, double quote, angle
                    // brackets and pipe so the strings can name folders; slashes stay, so a
                    // multi-segment path yields nested folders.
                    String path_ext = path.replaceAll("[\\\\:*?\"<>|]", "");
                    String fileNamePost_ext = fileNamePost.replaceAll("[\\\\:*?\"<>|]", "");
                    Path outputFolder = Paths.get(dump.toString(), path_ext, fileNamePost_ext);
                    try {
                        java.nio.file.Files.createDirectories(outputFolder);
                        java.nio.file.Files.write(outputFolder.resolve("response.json"), responseString.getBytes(), java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.TRUNCATE_EXISTING);
                    } catch (IOException e) {
                        MBI_DRUID.WARNING_FAILED_TO_DUMP.log(outputFolder.toString(), e.toString());
                    }
                }

                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();

                // T is not checked against responseJsonType, so the caller must ask for a type
                // that matches the JSON it expects.
                druidEntity = gson.fromJson(responseString, responseJsonType);
            }

        }  else {
            // Non-OK responses are logged and give null, the same result as an empty body.
            MBI_DRUID.ERROR_SERVICE_REQUEST_FAILED.log("POST", path, Integer.toString(response.getStatusInfo().getStatusCode()), response.getStatusInfo().getReasonPhrase());
        }

        return druidEntity;
    }

    /**
     * Builds the JSON object text by hand, one member per line. Keys and values pass through Gson
     * so quotes and control characters are escaped, and disableHtmlEscaping leaves characters such
     * as < > & = as they are. Example: {a=1, b=2} gives '{', '    "a" : "1",', '    "b" : "2"',
     * '}' joined by CRLF.
     */
    private String prepareJsonRequest(Map<String, String> params) {
        String jsonRequest = "{\r\n";
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The opening brace plus CRLF is 3 characters and any member adds more, so the comma
            // is inserted only before the second and later members.
            if (jsonRequest.length() > 5) jsonRequest += ",\r\n";

            jsonRequest += "    " + gson.toJson(entry.getKey()) + " : " + gson.toJson(entry.getValue());
        }

        jsonRequest += "\r\n}";

        return jsonRequest;
    }

    @Override
    public <T> T doGetData(String path, Type responseJsonType, Map<String, String> params) {

        if (null == apiWebTarget) return null;

        T druidEntity = null;

        BLIB.DBG_DEBUG.log("Sending GET request to '" + path + "'");

        WebTarget webTarget = apiWebTarget.path(path);

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // WebTarget is immutable and queryParam returns a new target, so the reassignment is
            // what keeps each parameter.
            webTarget = webTarget.queryParam(entry.getKey(), entry.getValue());
        }

        Response response = webTarget.request(MediaType.APPLICATION_JSON_TYPE).get();

        if (response.getStatusInfo().equals(Response.Status.OK)) {
            String responseString = response.readEntity(String.class);

            Path dump = MIRDruidImport.importOptions.getDumpFolder();
            if (null != dump) {
                String fileNamePost = params.keySet().stream().map(k -> k + "=" + params.get(k)).collect(Collectors.joining(","));
                String path_ext = path.replaceAll("[\\\\:*?\"<>|]", "");
                String fileNamePost_ext = fileNamePost.replaceAll("[\\\\:*?\"<>|]", "");
                Path outputFolder = Paths.get(dump.toString(), path_ext, fileNamePost_ext);
                try {
                    java.nio.file.Files.createDirectories(outputFolder);
                    java.nio.file.Files.write(outputFolder.resolve("response.json"), responseString.getBytes(), java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.TRUNCATE_EXISTING);
                } catch (IOException e) {
                    MBI_DRUID.WARNING_FAILED_TO_DUMP.log(outputFolder.toString(), e.toString());
                }
            }

            if (null != responseString) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();

                druidEntity = gson.fromJson(responseString, responseJsonType);
            }
        } else {
            MBI_DRUID.ERROR_SERVICE_REQUEST_FAILED.log("GET", path, Integer.toString(response.getStatusInfo().getStatusCode()), response.getStatusInfo().getReasonPhrase());
        }

        return druidEntity;
    }

    @Override
    public String getVersion() {
        // Returns the static value set by the last successful login; no request is sent.
        return druidVersion;
    }

}
