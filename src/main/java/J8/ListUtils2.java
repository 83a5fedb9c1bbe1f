package J8;

public class ListUtils2 extends l_2 {
}
