/*
 * Runtime-retained method annotation holding a text description and URL string for an API method,
 * readable through reflection.
 */
package say.whatever.sunflower.managers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)//运行的注解类型
@Target(ElementType.METHOD)//ElementType.METHOD表式这是一个注解方法的注解
public @interface NetApiInfo {
    String apiFunction() default "接口功能描述";//注解中定义的如下格式的方法代表注解的属性
    String apiUrl() default "接口url";//注解中定义的如下格式的方法代表注解的属性
}
