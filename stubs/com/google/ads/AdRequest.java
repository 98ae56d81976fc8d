// Stand-in for the ad SDK's request (an ad service is not rebuilt).
package com.google.ads;

public class AdRequest {
}
