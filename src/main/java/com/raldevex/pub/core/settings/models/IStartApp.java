/*
 * Supplies a developer identifier and an application identifier as strings.
 */
package com.raldevex.pub.core.settings.models;

public interface IStartApp {
    String developerID();

    String appID();
}
