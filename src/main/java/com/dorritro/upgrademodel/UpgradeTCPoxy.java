package com.dorritro.upgrademodel;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface UpgradeTCPoxy {
}
