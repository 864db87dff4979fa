// Stand-in for the AWS Lambda invoker factory. build() returns a proxy whose calls POST the single
// argument as JSON (from its getters) to <endpoint>/<method name>, the endpoint being the system
// property "lambda.endpoint" (e.g. http://127.0.0.1:PORT, see stubs/configserver), and return the
// reply body. Any failure throws LambdaFunctionException.
package com.amazonaws.mobileconnectors.lambdainvoker;

import android.content.Context;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class LambdaInvokerFactory {
    public static final String ENDPOINT_PROPERTY = "lambda.endpoint";
    private static final String TAG = "LambdaStandIn";

    /**
     * Context, region and credentials are ignored here; the SDK uses them to sign and route each
     * call.
     */
    public LambdaInvokerFactory(Context context, Regions region, CognitoCachingCredentialsProvider provider) {
    }

    @SuppressWarnings("unchecked")
    public <T> T build(Class<T> interfaceClass) {
        return (T) Proxy.newProxyInstance(interfaceClass.getClassLoader(), new Class<?>[]{interfaceClass},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        // Only the first argument is sent, and the reply body comes back as a
                        // String whatever the method's return type; the SDK's binder turns it into
                        // that type.
                        return Invoke(method.getName(), args == null ? null : args[0]);
                    }
                });
    }

    private static String Invoke(String function, Object arg) {
        String endpoint = System.getProperty(ENDPOINT_PROPERTY);
        if (endpoint == null || endpoint.isEmpty()) {
            throw new LambdaFunctionException("System property " + ENDPOINT_PROPERTY + " is not set", null);
        }
        try {
            byte[] body = ToJson(arg).toString().getBytes(StandardCharsets.UTF_8);
            HttpURLConnection conn = (HttpURLConnection) new URL(endpoint + "/" + function).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body);
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new LambdaFunctionException(function + " answered HTTP " + code, null);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream is = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = is.read(buf)) != -1; ) {
                    reply.write(buf, 0, n);
                }
            }
            Log.d(TAG, function + " answered " + reply.size() + " bytes");
            return reply.toString("UTF-8");
        } catch (LambdaFunctionException e) {
            throw e;
        } catch (Exception e) {
            throw new LambdaFunctionException(function + " failed: " + e, e);
        }
    }

    // Public getters getX()/isX() become the keys "x"/"X..." with the first letter lowered.
    private static JSONObject ToJson(Object arg) throws Exception {
        JSONObject json = new JSONObject();
        if (arg == null) {
            return json;
        }
        for (Method m : arg.getClass().getMethods()) {
            String n = m.getName();
            // Keys come from public getters here, whereas the SDK's default binder serializes the
            // argument's fields with Gson.
            int skip = n.startsWith("get") ? 3 : n.startsWith("is") ? 2 : 0;
            if (skip == 0 || n.length() == skip || m.getParameterTypes().length != 0
                    || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class) {
                continue;
            }
            String key = Character.toLowerCase(n.charAt(skip)) + n.substring(skip + 1);
            json.put(key, JSONObject.wrap(m.invoke(arg)));
        }
        return json;
    }
}
