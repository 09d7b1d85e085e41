/*
 * A checked exception that wraps an ApiError. Every constructor leads to the (ApiError, Exception)
 * one, and the code-and-message forms build the ApiError first.
 */
package garteto.errors;

public class ApiResponseException extends Exception {
    ApiError error;
    
    public ApiResponseException(ApiError error) {
        this(error, null);
    }

    public ApiResponseException(int errorCode, String errorMessage) {
        this(new ApiError(errorCode, errorMessage));
    }

    public ApiResponseException(ApiError error, Exception exception) {
        // The message comes from error.getMessage(), so error must not be null; a null exception
        // means there is no cause.
        super(error.getMessage(), exception);
        this.error = error;
    }
    
    public ApiResponseException(int errorCode, String errorMessage, Exception exception) {
        this(new ApiError(errorCode, errorMessage), exception);
    }

    /**
     * Returns the ApiError stored by the constructor.
     */
    public ApiError getError() {
        return error;
    }
}
