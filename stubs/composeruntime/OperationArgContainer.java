// `OperationArgContainer` stands for Compose's internal androidx.compose.runtime.changelist.OperationArgContainer
// (getInt, getObject; the real ones take value-class parameters, so their JVM names are mangled).
package composeruntime;

public interface OperationArgContainer {
    int getInt(int parameter);

    Object getObject(int parameter);
}
