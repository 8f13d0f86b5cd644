/*
 * Stand-in for react-native-vector-icons' VectorIconsPackage (the React Native engine is not rebuilt).
 */
package com.oblador.vectoricons;

import com.facebook.react.ReactPackage;

public class VectorIconsPackage implements ReactPackage {
}
