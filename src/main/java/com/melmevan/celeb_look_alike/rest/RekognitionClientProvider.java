/*
 * Keeps one application-wide Context and builds Rekognition clients from it. init must run before
 * getClient, which creates a new client on every call with static credentials, the US_EAST_2
 * region and an endpoint read from a string resource.
 */
package com.melmevan.celeb_look_alike.rest;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.rekognition.AmazonRekognitionClient;
import com.melmevan.celeb_look_alike.R;

public class RekognitionClientProvider {

    private Context context;
    /**
     * Set only by the first init call; getClient dereferences it, so calling getClient before init
     * throws a NullPointerException.
     */
    private static RekognitionClientProvider instance;

    private RekognitionClientProvider(Context context)
    {
        this.context = context;
    }

    public static AmazonRekognitionClient getClient()
    {
        return instance.createClient();
    }

    public static void init(Context context)
    {
        // Later init calls are ignored, so the first Context passed is the one kept.
        if(instance == null)
            instance = new RekognitionClientProvider(context);
    }

    public AmazonRekognitionClient createClient()
    {
        String API_KEY = "eu-west-1:00000000-0000-0000-0000-000000000000";
        // Cognito sign-in is a service that can't be had here: fixed credentials stand in for it.
        AWSCredentialsProvider credentialsProvider = new StaticCredentialsProvider(new BasicAWSCredentials(API_KEY, API_KEY));

        AmazonRekognitionClient rekognitionClient = new AmazonRekognitionClient(credentialsProvider);
        // Region is set before the endpoint so the resource-defined endpoint replaces the region's
        // default host rather than being replaced by it.
        rekognitionClient.setRegion(Region.getRegion(Regions.US_EAST_2));
        // A setting points the face search at the stand-in service on this machine.
        rekognitionClient.setEndpoint(context.getString(R.string.admcla_rekognition_endpoint));
        return  rekognitionClient;

    }
}
