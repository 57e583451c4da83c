/*
 * Lists the camera input actions, each carrying a lowercase string in name.
 */
package com.syrirel.SmartView.camera.service;

public enum CameraAction
{

    Press("press"),
    Release("release"),
    Move("move");

    public final String name;

    private CameraAction(String name)
    {
        this.name = name;
    }

}
