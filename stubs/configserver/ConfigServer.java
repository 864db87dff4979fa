// Stand-in for the remote config function behind AwsLambdaHolder (the Lambda functions Dev and
// DevTest): a JDK HttpServer on 127.0.0.1 and a free port. POST /Dev and /DevTest answer with
// <dir>/config.json, its "time" set to this server's clock and every "{base}" replaced by
// http://127.0.0.1:PORT; GET /<file> serves the files beside it (ad images, tab pages).
// Point the invoker stand-in at it with System.setProperty("lambda.endpoint", server.BaseUrl()).
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ConfigServer {
    private final HttpServer mServer;
    private final File mDir;

    private ConfigServer(File dir) throws IOException {
        mDir = dir;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::Handle);
        mServer.start();
    }

    /** Serves dir (the folder of config.json) until the JVM ends. */
    public static ConfigServer Start(File dir) throws IOException {
        return new ConfigServer(dir);
    }

    public int Port() {
        return mServer.getAddress().getPort();
    }

    public String BaseUrl() {
        return "http://127.0.0.1:" + Port();
    }

    private void Handle(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            in.readAllBytes();
        }
        String path = ex.getRequestURI().getPath();
        String name = path.substring(1);
        int code = 200;
        byte[] body;
        String type;
        try {
            if ("POST".equals(ex.getRequestMethod()) && (path.equals("/Dev") || path.equals("/DevTest"))) {
                String text = new String(Files.readAllBytes(new File(mDir, "config.json").toPath()), StandardCharsets.UTF_8);
                JSONObject config = new JSONObject(text.replace("{base}", BaseUrl()));
                config.put("time", System.currentTimeMillis());
                body = config.toString().getBytes(StandardCharsets.UTF_8);
                type = "application/json";
            } else if ("GET".equals(ex.getRequestMethod()) && name.matches("[A-Za-z0-9_-]+\\.(png|html)")
                    && new File(mDir, name).isFile()) {
                body = Files.readAllBytes(new File(mDir, name).toPath());
                type = name.endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
            } else {
                code = 404;
                body = ("No " + ex.getRequestMethod() + " " + path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            }
        } catch (Exception e) {
            code = 500;
            body = e.toString().getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
