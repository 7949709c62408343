// `arguments.OpArgs` stands for Compose's internal OperationArgContainer (getInt, getObject).
package arguments;

public interface OpArgs {
    int intArg(int i);

    Object objArg(int i);
}
