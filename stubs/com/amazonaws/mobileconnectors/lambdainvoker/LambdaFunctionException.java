// Stand-in for the AWS Lambda invoker's failure: thrown when a function call does not succeed.
package com.amazonaws.mobileconnectors.lambdainvoker;

public class LambdaFunctionException extends RuntimeException {
    public LambdaFunctionException(String message, Throwable cause) {
        super(message, cause);
    }
}
