// Stand-in for the Facebook SDK's FacebookException: the stand-in never raises it.
package com.facebook;

public class FacebookException extends RuntimeException {
}
