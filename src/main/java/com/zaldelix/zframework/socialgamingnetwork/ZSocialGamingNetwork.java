/*
 * An empty public class that declares no fields, constructors or methods.
 */
package com.zaldelix.zframework.socialgamingnetwork;

public class ZSocialGamingNetwork
{
}
