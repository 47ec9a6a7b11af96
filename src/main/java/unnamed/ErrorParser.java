package unnamed;

import android.content.Context;

import com.garrilia.tv.R;
import com.google.gson.Gson;

import retrofit2.Response;

/**
 * A readable message from an unsuccessful response: the "message" of its JSON error body, else
 * the status code.
 */
public class ErrorParser {
    public Context context;

    public ErrorParser(Context context) {
        this.context = context;
    }

    public String parse(Response<?> response) {
        try {
            // A null errorBody or a non-JSON body throws here and falls through to the status
            // code. string() reads the body once.
            MessageHolder holder = new Gson().fromJson(response.errorBody().string(), MessageHolder.class);
            // A missing or empty message also falls back to the status code.
            if (holder != null && holder.getMessage() != null && !holder.getMessage().isEmpty()) {
                return holder.getMessage();
            }
        } catch (Exception e) {
            // not a JSON message: fall back to the status
        }
        // For example, a 500 with an HTML body gives the unknown-error text with 500.
        return context.getString(R.string.error_unknown, response.code());
    }
}
