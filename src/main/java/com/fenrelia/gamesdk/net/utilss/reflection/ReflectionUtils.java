/*
 * Empty subclass of ReflectionUtils from the com.fenneren.sdk reflection package.
 */
package com.fenrelia.gamesdk.net.utilss.reflection;

public class ReflectionUtils extends com.fenneren.sdk.net.utilss.reflection.ReflectionUtils {
}
