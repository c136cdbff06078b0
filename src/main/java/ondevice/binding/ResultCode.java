package ondevice.binding;

/**
 * Enum defining the results the communication with the service.
 */
public enum ResultCode {

    /**
     * The client's sendMessage returns only SUCCESS or REMOTE_EXCEPTION.
     */
    SUCCESS,

    INVALID_INPUT,

    REMOTE_EXCEPTION,

    SERVICE_UNAVAILABLE_EXCEPTION
}
