package com.dorlenex.hygamexopensdk.utils;

import androidx.core.content.FileProvider;

/**
 * Empty subclass, so it can be declared as its own provider in the manifest.
 */
public class BuglyFileProvider extends FileProvider {
}
