/* Stand-in for ARCore: only what this project calls. */
package com.google.ar.core.exceptions;

public class CameraNotAvailableException extends Exception {
}
