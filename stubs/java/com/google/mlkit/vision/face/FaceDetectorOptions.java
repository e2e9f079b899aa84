/* A stand-in for ML Kit's FaceDetectorOptions (com.google.mlkit face detection is not served). */
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    public static class Builder {
        public FaceDetectorOptions build() {
            return new FaceDetectorOptions();
        }
    }
}
