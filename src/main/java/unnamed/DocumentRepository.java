/*
 * Each call sends one documentary request and answers through the caller's DocumentaryCallback.
 * Transport failures go to onException, unsuccessful statuses go to onErrorMessage with the parsed
 * error body, and success goes to onDocumentariesLoaded with the list and the server's user. The
 * static list is shared, so getDocumentaries returns the result of the most recent successful
 * request from any instance.
 */
package unnamed;

import android.content.Context;

import com.garrilia.api.model.DocumentaryResponse;
import com.garrilia.api.service.DocumentaryService;
import com.garrilia.entity.Documentary;
import com.garrilia.entity.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the documentary catalogue (api/documentaries) and keeps the last one loaded.
 */
public class DocumentRepository {
    /**
     * Starts empty and is replaced only by a successful response, never by an error.
     */
    public static List<Documentary> documentaries = new ArrayList<>();
    public Context context;

    public DocumentRepository(Context context) {
        this.context = context;
    }

    public static List<Documentary> getDocumentaries() {
        return documentaries;
    }

    public void loadDocumentaries(boolean parentalControl, boolean specialContent, DocumentaryCallback listener) {
        // The two flags are passed to the service unchanged; the call is asynchronous and returns
        // before any callback runs.
        new ServiceBuilder(context).create(DocumentaryService.class).get(parentalControl, specialContent)
                .enqueue(new Callback<DocumentaryResponse>() {
                    @Override
                    public void onFailure(Call<DocumentaryResponse> call, Throwable t) {
                        listener.onException(t);
                    }

                    @Override
                    public void onResponse(Call<DocumentaryResponse> call, Response<DocumentaryResponse> response) {
                        if (!response.isSuccessful()) {
                            listener.onErrorMessage(new ErrorParser(context).parse(response));
                            return;
                        }
                        // A successful response without a body is handled as an empty response
                        // object, so the listener is still called.
                        DocumentaryResponse body = response.body() == null ? new DocumentaryResponse() : response.body();
                        documentaries = body.getDocumentaries();
                        listener.onDocumentariesLoaded(body.getDocumentaries(), body.getUser());
                    }
                });
    }

    public interface DocumentaryCallback {
        void onDocumentariesLoaded(List<Documentary> documentaries, User user);

        void onException(Throwable ex);

        void onErrorMessage(String msg);
    }
}
