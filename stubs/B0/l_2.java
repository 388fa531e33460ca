// Stand-in for the Flutter engine's method-call handler type.
package B0;

import A0.h_2;
import A0.q_2;

import java.io.IOException;

public interface l_2 {
    void d(h_2 call, q_2 result) throws IOException;
}
