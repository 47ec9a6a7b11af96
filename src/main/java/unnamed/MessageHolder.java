/*
 * Gson-mapped holder for a "message" JSON field that starts empty; setLevel keeps nothing.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class MessageHolder {
    @SerializedName("message")
    public String message = "";

    public void setLevel(int level) {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String masg) {
        message = masg;
    }
}
