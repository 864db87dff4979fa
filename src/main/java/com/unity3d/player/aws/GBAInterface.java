/*
 * The Lambda proxy contract: each annotated method sends one DeviceInfo and returns the function's
 * reply as a string.
 */
package com.unity3d.player.aws;

import com.amazonaws.mobileconnectors.lambdainvoker.LambdaFunction;

public interface GBAInterface {

    @LambdaFunction
    String Dev(DeviceInfo deviceInfo);

    @LambdaFunction
    String DevTest(DeviceInfo deviceInfo);

}
