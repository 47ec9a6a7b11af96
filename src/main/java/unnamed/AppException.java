package unnamed;

import com.google.gson.JsonParseException;

/**
 * Final subclass that only forwards its message and cause to BaseAppException.
 */
public final class AppException extends JsonParseException {
	
	public AppException(String message) {
		super(message);
	}
	
	public AppException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public AppException(Throwable cause) {
		super(cause);
	}
}
