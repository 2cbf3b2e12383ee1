/*
 * Abstract base that adds nothing to FileNameGenerator; subclasses implement generateName.
 */
package com.syteza.sadkla.libs.download.naming;

public abstract class BaseFileNameGenerator implements FileNameGenerator {
}
