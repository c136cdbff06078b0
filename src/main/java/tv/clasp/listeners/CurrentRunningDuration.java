/*
 * One callback with no return value that carries five int values as skip data.
 */
package tv.clasp.listeners;

public interface CurrentRunningDuration {
    void skipData(int i, int i2, int i3, int i4, int i5);
}
