/*
 * Receives a rotation change in degrees together with the x and y of its pivot.
 */
package cn.pririrex.www.functions.image_browser;

interface RotationListener{
    void onRotate(float deltaAngle, float px, float py);
}
