package com.unity3d.player.aws;

/**
 * Lambda functions of the account side. AwsLambdaHolder builds it beside GBAInterface; the app
 * calls none of them yet, so it declares none (every method added here needs @LambdaFunction).
 */
public interface AccountInterface {
}
