/*
 * Blocking HTTP helpers for user-account calls on the app server; each one runs on the caller's
 * thread, which Android rejects when that is the main thread. Every endpoint URL passes through
 * AppUtils.serverUrl, most values are URL-encoded, and the request goes through the Apache HTTP
 * client, with the JSON reply reduced to one string field. Network, HTTP status and parsing
 * failures are all logged and turned into a null return, so callers must treat null as failure.
 * The stored user ID is read from a Preference that is created once, when the class loads.
 */
package unnamed;

import com.lanleren.food.app.pikautils.Preference;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public final class WebApiClient {
   /**
    * Connect and socket timeout in milliseconds, applied only by fetchMailTemplate; the other
    * calls use the client's defaults.
    */
   static int TIMEOUT_MS;
   private static Preference preference;
   public static String resultText;
   private static String deviceUrl;
   public static String errorText;
   private static String callUrl;

   static {
      TIMEOUT_MS = 10000;
      resultText = "";
      errorText = "";
      deviceUrl = AppUtils.serverUrl("http://192.168.100.133:8888/sampleapp/sampleapp/device1.php?");
      callUrl = AppUtils.serverUrl("http://192.168.100.133:8888/sampleapp/sampleapp/call1.php?");
      // Built once at class load from AppContextProvider's context, so that context must be set
      // before this class is first used; every later user-ID lookup goes through it.
      preference = new Preference(AppContextProvider.getAppContext());
   }

   /**
    * Reports whether a GET connection to the server base opens, allowing 7 s to connect; nothing
    * is read, and any exception, including a timeout, gives false.
    */
   public static boolean checkServerConnection() throws IOException {
      try {
         URL serverUrl = new URL(AppUtils.serverUrl("http://www.sampleapp.example/sampleapp"));
         HttpURLConnection urlc = (HttpURLConnection)serverUrl.openConnection();
         urlc.setConnectTimeout(7000);
         urlc.setReadTimeout(3000);
         urlc.setRequestMethod("GET");
         urlc.setDoInput(true);
         urlc.connect();
         urlc.disconnect();
         return true;
      } catch (Exception e) {
         new StringBuilder("Checking  server Connection..... Status :").append(e.toString());
         return false;
      }
   }

   public static String checkMail(String userMail) {
      ArrayList params = new ArrayList(3);

      String responseStr;
      try {
         // BasicResponseHandler throws for an HTTP status of 300 or above, so error replies reach
         // the catch and return null, just as network errors do.
         String url = AppUtils.serverUrl("http://www.sampleapp.example/sampleapp/ws/appusers/CheckMail&avc=10330&os=a&email=" + URLEncoder.encode(userMail, "UTF-8"));
         HttpClient httpClient = new DefaultHttpClient();
         HttpPost httpPost = new HttpPost(url);

         try {
            String response = httpClient.execute(httpPost, new BasicResponseHandler());
            JSONObject json = new JSONObject(response);
            // Returns the reply's mail field as text; a reply without that field throws and also
            // gives null.
            responseStr = json.getString("mail");
         } catch (Exception e) {
            e.printStackTrace();
            responseStr = null;
         }
      } catch (Exception e) {
         e.printStackTrace();
         responseStr = null;
      }

      return responseStr;
   }

   /**
    * Same pattern as checkMail: it sends the key and the email and returns the reply's result
    * field.
    */
   public static String changePassword(String userEmail, String key) {
      ArrayList params = new ArrayList(3);

      String responseStr;
      try {
         String url = AppUtils.serverUrl("http://www.sampleapp.example/sampleapp/ws/appusers/ChangePassword&avc=10330&os=a&Key=" + URLEncoder.encode(key, "UTF-8") + "&UserEmail=" + URLEncoder.encode(userEmail, "UTF-8"));
         HttpClient httpClient = new DefaultHttpClient();
         HttpPost httpPost = new HttpPost(url);

         try {
            String response = httpClient.execute(httpPost, new BasicResponseHandler());
            JSONObject json = new JSONObject(response);
            responseStr = json.getString("result");
         } catch (Exception e) {
            e.printStackTrace();
            responseStr = null;
         }
      } catch (Exception e) {
         e.printStackTrace();
         responseStr = null;
      }

      return responseStr;
   }

   /**
    * Changes the signed-in user's password, taking the user ID from the stored preference.
    */
   public static String changeUserPassword(String newPassword, String prevPassword) {
      ArrayList params = new ArrayList(3);

      String responseStr;
      try {
         String url = AppUtils.serverUrl("http://www.sampleapp.example/sampleapp/ws/appusers/ChangeUserPassword&avc=10330&os=a&UserPassword=" + URLEncoder.encode(newPassword, "UTF-8") + "&OldPassword=" + URLEncoder.encode(prevPassword, "UTF-8") + "&UserID=" + preference.getUserId());
         HttpClient httpClient = new DefaultHttpClient();
         HttpPost httpPost = new HttpPost(url);

         try {
            String response = httpClient.execute(httpPost, new BasicResponseHandler());
            JSONObject json = new JSONObject(response);
            String result = json.getString("result");
            // The result field itself holds JSON, so it is parsed a second time; for example, the
            // reply {"result":"{\"result_code\":\"1\"}"} returns "1".
            JSONObject object = new JSONObject(result);
            responseStr = object.getString("result_code");
         } catch (Exception e) {
            e.printStackTrace();
            responseStr = null;
         }
      } catch (Exception e) {
         e.printStackTrace();
         responseStr = null;
      }

      return responseStr;
   }

   /**
    * Sets a new password for the stored user ID and returns the result field; a null stored ID
    * makes URLEncoder throw, which also returns null.
    */
   public static String resetPassword(String password) {
      ArrayList params = new ArrayList(3);

      String responseStr;
      try {
         String url = AppUtils.serverUrl("http://www.sampleapp.example/sampleapp/ws/appusers/ResetPassword&avc=10330&os=a&UserPassword=" + URLEncoder.encode(password, "UTF-8") + "&UserID=" + URLEncoder.encode(preference.getUserId(), "UTF-8"));
         HttpClient httpClient = new DefaultHttpClient();
         HttpPost httpPost = new HttpPost(url);

         try {
            String response = httpClient.execute(httpPost, new BasicResponseHandler());
            JSONObject json = new JSONObject(response);
            responseStr = json.getString("result");
         } catch (Exception e) {
            e.printStackTrace();
            responseStr = null;
         }
      } catch (Exception e) {
         e.printStackTrace();
         responseStr = null;
      }

      return responseStr;
   }

   /**
    * Same flow as resetPassword, sending the full name instead of a password.
    */
   public static String updateName(String fullName) {
      ArrayList params = new ArrayList(3);

      String responseStr;
      try {
         String url = AppUtils.serverUrl("http://www.sampleapp.example/sampleapp/ws/appusers/UpdateName&avc=10330&os=a&FullName=" + URLEncoder.encode(fullName, "UTF-8") + "&UserID=" + URLEncoder.encode(preference.getUserId(), "UTF-8"));
         HttpClient httpClient = new DefaultHttpClient();
         HttpPost httpPost = new HttpPost(url);

         try {
            String response = httpClient.execute(httpPost, new BasicResponseHandler());
            JSONObject json = new JSONObject(response);
            responseStr = json.getString("result");
         } catch (Exception e) {
            e.printStackTrace();
            responseStr = null;
         }
      } catch (Exception e) {
         e.printStackTrace();
         responseStr = null;
      }

      return responseStr;
   }

   /**
    * Fetches a mail template by type and returns the raw reply body, whatever its status. An empty
    * JSON object is sent both as the body and in a json header. Returns null when the reply has no
    * entity or when anything fails, including a timeout after TIMEOUT_MS.
    */
   public static String fetchMailTemplate(String emailType) {
      String result = null;

      try {
         JSONObject json = new JSONObject();
         BasicHttpParams httpParams = new BasicHttpParams();
         HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MS);
         HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MS);
         HttpClient httpClient = new DefaultHttpClient(httpParams);
         String uri = AppUtils.serverUrl("http://www.sampleapp.example/sampleservices/newmail-template.php?id=" + URLEncoder.encode(emailType, "UTF-8") + "&pwd0=1");
         HttpPost httpPost = new HttpPost(uri);
         ByteArrayEntity requestEntity = new ByteArrayEntity(json.toString().getBytes("UTF8"));
         httpPost.setEntity(requestEntity);
         httpPost.setHeader("json", json.toString());
         HttpResponse response = httpClient.execute(httpPost);
         HttpEntity entity = response.getEntity();
         if(entity != null) {
            InputStream instream = entity.getContent();
            result = StreamUtils.readStream(instream);
         }
      } catch (Exception e) {
         try {
            e.printStackTrace();
         } catch (Exception ignored) {
         }
      }

      return result;
   }

   /**
    * Registers a device ID for the stored user with a GET and returns the raw body. The user ID
    * and device ID go into the URL as given. Only IOException is caught, so a malformed URI makes
    * HttpGet throw IllegalArgumentException to the caller.
    */
   public static String registerDeviceId(String deviceId) {
      String response = null;
      String requestUrl = AppUtils.serverUrl("http://www.sampleapp.example/sampleapp/ws/appusers/RegisterDeviceID&avc=10330&os=a&userid=" + preference.getUserId() + "&os=Android&deviceid=" + deviceId);
      DefaultHttpClient httpClient = new DefaultHttpClient();

      try {
         HttpGet httpGet = new HttpGet(requestUrl);
         InputStream instream = httpClient.execute(httpGet).getEntity().getContent();
         if(instream != null) {
            response = readStream(instream);
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

      return response;
   }

   /**
    * Joins all lines with their line breaks removed, using the platform default charset; for
    * example, "a\nb" becomes "ab". The stream is closed even when reading fails.
    */
   private static String readStream(InputStream inStream) throws IOException {
      BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
      String line = "";
      String result = "";

      try {
         while((line = reader.readLine()) != null) {
            result = result + line;
         }
      } finally {
         inStream.close();
      }
      return result;
   }
}
