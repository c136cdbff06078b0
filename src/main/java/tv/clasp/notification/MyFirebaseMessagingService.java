/*
 * Empty class with no members and no behaviour.
 */
package tv.clasp.notification;

public class MyFirebaseMessagingService {
}
