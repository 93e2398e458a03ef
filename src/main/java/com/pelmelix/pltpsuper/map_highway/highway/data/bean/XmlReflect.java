/*
 * Runtime field annotation naming the XML element a field maps to. childNode and format name the
 * repeated child element and the class each child becomes; format defaults to String.
 */
package com.pelmelix.pltpsuper.map_highway.highway.data.bean;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Documented
public @interface XmlReflect {
	String key() default "";
	String childNode()  default "";
	Class<?> format() default String.class;
}
