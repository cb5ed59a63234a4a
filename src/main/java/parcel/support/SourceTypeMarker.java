/*
 * Documented marker annotation for Java types and for Kotlin classes and properties; because it
 * has source retention, it never reaches class files or runtime reflection.
 */
package parcel.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
@kotlin.annotation.MustBeDocumented
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = {kotlin.annotation.AnnotationTarget.CLASS, kotlin.annotation.AnnotationTarget.PROPERTY})
public @interface SourceTypeMarker {
}
