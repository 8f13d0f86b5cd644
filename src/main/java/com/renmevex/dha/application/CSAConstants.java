package com.renmevex.dha.application;

import com.renmevex.dha.interfaces.ConstantInterface;

/**
 * BaseActivity's name for the app constants; they live in ConstantInterface.
 */
public interface CSAConstants extends ConstantInterface {
}
