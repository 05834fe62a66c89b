/*
 * Two doubles, integration and money, both defaulting to 0.0.
 */
package cn.pririrex.www.entities;

public class UserAddition {
    private double integration;
    private double money;

    public double getIntegration() { return integration; }
    public double getMoney() { return money; }
}
