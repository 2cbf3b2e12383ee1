package com.welrolin.common.model;

/**
 * Reply that carries only the common envelope fields.
 */
public class DataBaseJson extends BaseJson {
}
