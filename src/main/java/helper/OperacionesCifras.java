/*
 * Generates random arithmetic exercises as space-separated token strings, evaluates them and
 * prepares multiple-choice answers. getOperacion builds the expression from getCifra numbers and
 * getOperador operators, with plus written as the token "m" and times as "X". getResultado
 * evaluates it with multiplication first, then calls getOperacionIncognita, which hides one random
 * token, records the hidden answer in the public static fields and builds opAux.
 * getResultadosErroneos then surrounds a numeric answer with three distractors. All methods share
 * one static Random and these static fields, so each call to getResultado replaces the previously
 * stored answer.
 */
package helper;

import java.util.ArrayList;
import java.util.Random;
import java.util.StringTokenizer;

public class OperacionesCifras {

	private static Random random = new Random();
	
	private static final int MAX_DIGITOS = 5;
	
	private static final int TOT_OPERADORES = 3;
	
	private static final int SUMA = 1;
	
	private static final int RESTA = 2;
	
	private static final int MULTIPLICACION = 3;
	
	private static final int DIVISION = 4;
	
	/**
	 * "numero" when the hidden token is a number, "letra" when it is an operator; set by
	 * getOperacionIncognita.
	 */
	public static String ELEMENTO_INCOGNITA = "numero";
	
	/**
	 * Display form of the last evaluated exercise with one token hidden, e.g. "4 + ?? = 11".
	 */
	public static String opAux = "";
	
	/**
	 * Hidden operator as shown to the player ("+", "-" or "X"); only meaningful when
	 * ELEMENTO_INCOGNITA is "letra".
	 */
	public static String RESPUESTA_OPERACION = "";
	
	public static int RESPUESTA_NUMERO = 0;
	
	public static boolean RESPUESTA_VERDADERO = false;
	
	/**
	 * Builds totalCifras numbers joined by operators, each token followed by a space; e.g.
	 * totalCifras 3 with SUMA gives "5 m 8 m 3 ". When operacion is 0, the operators are mixed.
	 */
	public static String getOperacion(int totalCifras, int signo, int operacion, int dificultad) {
		
		// Holds the first number of the operation
		int cifraAnterior = 0;
		
		String op = "";
		
		char operador = ' ';
		
		int cifra = 0;
		
		for(int x = 1; x <= totalCifras; x++) {
			
			if(x == 1) {
				
				//Primera cifra
				
				cifra = getCifra(signo, operacion, dificultad);

				op += cifra + " ";
				
				cifraAnterior = cifra;
					
			}
			
			if(x > 1) {

					// Draws from 0 to one less than the first number, e.g. a first number of 9
					// gives 0..8. In RESTA mode this applies only to the second number; in mixed
					// mode it applies to any number after a minus. getCifra never returns less
					// than 2, so the bound passed to nextInt is positive.
					if(operacion == RESTA && x == 2 || operacion == 0 && String.valueOf(operador).equals("-")) {

						cifra = random.nextInt(cifraAnterior);
					
					}
					else {
						
						cifra = getCifra(signo, operacion, dificultad);
						
					}
					
					if(String.valueOf(operador).equals("X") && cifra == 2) {
						cifra = 3;
					}
					
					op += cifra + " ";

			}			
			

			if(x != totalCifras) {

				operador = getOperador(operador, cifra, operacion);
				
				op += operador + " ";

			}
			
			

		}

		return op;
		
	}
	
	

    /**
     * Returns four options: three distinct wrong values within respNum ± 10, plus respNum inserted
     * at a random index 0..3. Negative distractors are rejected unless respNum is negative, e.g.
     * respNum 3 draws from 0..13 without 3.
     */
    public static ArrayList<Integer> getResultadosErroneos(Integer respNum){

        ArrayList<Integer> erroneos = new ArrayList<Integer>(4);

        int min = 0, max = 0;

        max = respNum + 10;
        min = respNum - 10;

        Boolean blnFin = false;

        while (!blnFin) {

            if(erroneos.size()<3){

                // The span is (max - min) + 1 = 21 values.
                int randomNum = (int)(Math.random() * ((max - min) + 1) + min);

                if(randomNum != respNum && !erroneos.contains(randomNum) && (randomNum >= 0 || respNum < 0))
                    erroneos.add(randomNum);
            }
            else
                blnFin = true;

        }

        erroneos.add(random.nextInt(4), respNum);

        return erroneos;

    }

	/**
	 * Replaces one randomly chosen token with "??", stores what was hidden and returns the text
	 * with "m" shown as "+". Example: "4 m 7 " hiding token 2 gives "4 + ?? " with
	 * RESPUESTA_NUMERO 7.
	 */
	public static String getOperacionIncognita(String op) {
		
		StringTokenizer st = new StringTokenizer(op);
		
		int cifras = st.countTokens();
		
		int incognita = random.nextInt(cifras);
		
		String opIncognita = op;
		
		int encontrado = 0;
		
		for(int x = 0; st.hasMoreElements(); x++) {
			
			String aux = (String) st.nextElement();
			
			if(x > incognita || encontrado > 0) {
				break;
				
			}
			
			if(x == incognita) {
				
				// The lookarounds match only a whole token, so hiding 1 leaves 12 untouched;
				// replaceFirst hits the first equal token, which may lie before the chosen
				// position.
				opIncognita = opIncognita.replaceFirst("(?<!\\S)" + aux + "(?!\\S)", "??");

				// A number parses and sets the numeric answer; an operator token throws instead,
				// and the catch switches the kind to "letra".
				try {
                    ELEMENTO_INCOGNITA = "numero";

                    RESPUESTA_NUMERO = Integer.valueOf(aux);
                }
                catch(Exception e){
                    //letra

                    if(aux.equals("m"))
                        RESPUESTA_OPERACION = "+";
					else
                        RESPUESTA_OPERACION = aux;

                    ELEMENTO_INCOGNITA = "letra";

                }
				encontrado = 1;				
				
			}

		}

		
		return opIncognita.replaceAll("m", "+");
	}
	
	/**
	 * Evaluates a getOperacion string with multiplication before addition and subtraction.
	 * Example: "2 m 3 X 4" becomes [2,12] with [m] after the first pass, then 14. With no
	 * operators the result stays 0.
	 */
	public static Integer getResultado(String op) {
		int result = 0;
		StringTokenizer st = new StringTokenizer(op);
		ArrayList<Integer> numeros = new ArrayList<Integer>();
		ArrayList<String> operadores = new ArrayList<String>();
		
		while(st.hasMoreElements()) {
			
			String aux = (String) st.nextElement();
			if(aux.equals("m") || aux.equals("-") || aux.equals("X")) {
				
				operadores.add(aux);
				
			}else {
				
				numeros.add(Integer.valueOf(aux));
				
			}
			
		}
		
		// After a product merges two numbers and one operator, x-- recheck the same position, so 2
		// X 3 X 4 folds fully to 24.
		for(int x = 1; x < operadores.size()+1; x++) {
			
			int pos = x; 
			
			int z = pos-1;
			
			if(operadores.get(z).trim().equals("X")) {
				
				result = numeros.get(z) * numeros.get(pos);
				
				numeros.remove(pos);
				numeros.remove(z);
				
				numeros.add(z, result);
				operadores.remove(z);
				
				x--;
				
			}
			
		}
		
		// The remaining operators apply left to right, each merging the first two numbers into
		// one.
		while(operadores.size() > 0) {
			
			if(operadores.get(0).equals("m")) {
				result = numeros.get(0) + numeros.get(1);
			}
			
			if(operadores.get(0).equals("-")) {
				result = numeros.get(0) - numeros.get(1);
			}
			
			
			numeros.remove(1);
			numeros.remove(0);
			numeros.add(0, result);
			operadores.remove(0);
		
		}
		
		
		// Every evaluation picks a new hidden token and overwrites the stored answer; the result
		// after "=" is never hidden.
		opAux = (getOperacionIncognita(op) + " = " + result).replaceAll("m", "+");
		
		return result;
	}
	
	public static boolean esMultiplo(int numero, int comprobar) {
		
		if(numero % comprobar == 0) return true; 		
		
		return false;
		
	}
	
	/**
	 * Returns at least 2, since cifra becomes 1 and adds a draw of 1..n. signo 1 gives 2..6 for
	 * multiplication at dificultad 1 and 2..11 otherwise. Any other signo gives 2..11 or 2..51 for
	 * multiplication, the smaller range only at dificultad 3 or 4. For other operations it gives
	 * 2..11, 2..21, 2..31, 2..51 or 2..101 for dificultad 1 through 5+, and 2..21 below 1.
	 */
	private static Integer getCifra(int signo, int operacion, int dificultad) {
		
		Integer cifra = 0;
		
		if(signo == 0) {
			
			random.nextInt(MAX_DIGITOS + 1);
			
		}
			
		//Maximo numero diferente segun la dificultad
		
		//Si la operacion es multiplicacion, mayor valor para que sea mayor cifra para multiplicar
		
		cifra++;
		
		if(signo == 1) {
			
			if(operacion == MULTIPLICACION) {
				
				if(dificultad == 1) {
					
					cifra = cifra + (random.nextInt(5) + 1);
					
				}else if(dificultad == 0) {
					
					cifra = cifra + (random.nextInt(10) + 1);
					
				}else {
					
					cifra = cifra + (random.nextInt(10) + 1);
					
				}
				
			}else {
				
				cifra = cifra + (random.nextInt(10) + 1);
				
			}
			
		}else {
			
			if(operacion == MULTIPLICACION) {
				
				if(dificultad == 3 || dificultad == 4) {
					
					cifra = cifra + (random.nextInt(10) + 1);
					
				}else {
					
					cifra = cifra + (random.nextInt(50) + 1);
					
				}
				
			}else {
				
				if(dificultad == 1) {
					
					cifra = cifra + (random.nextInt(10) + 1);
					
				}else if(dificultad == 2) {
					
					cifra = cifra + (random.nextInt(20) + 1);
					
				}else if(dificultad == 3) {
					
					cifra = cifra + (random.nextInt(30) + 1);
					
				}else if(dificultad == 4) {
					
					cifra = cifra + (random.nextInt(50) + 1);
					
				}else if(dificultad >=5) {
					
					cifra = cifra + (random.nextInt(100) + 1);
					
				}else {
					
					cifra = cifra + (random.nextInt(20) + 1);
					
				}
				
			}
			
		}
		
		return cifra;
		
	}
	
	private static Integer getCifraDivision(int cifraAnterior) {
		
		Integer cifra = 0;
		
		Boolean cifraEncontrada = true;
		
		ArrayList<Integer> cifras = new ArrayList<Integer>();
		
		for(int x = 2; x <= cifraAnterior; x++) {
			
			if(esMultiplo(cifraAnterior, x)) {
				
				cifras.add(x);
				
			}
			
		}
		
		cifra = cifras.get(random.nextInt(cifras.size()));
		
		return cifra;
		
	}
	
	/**
	 * In mixed mode, a drawn kind equal to the previous operator is swapped (m to -, - to X, X to
	 * m), so no operator appears twice in a row. Any operacion other than 0, SUMA or RESTA yields
	 * X.
	 */
	private static char getOperador(char operadorAnterior, int cifra, int operacion) {
		
		char operador = ' ';
		
		if(operacion == 0) {
			
			int expresion = 0;
			
			while(expresion == 0) {
				
				// nextInt(4) returns 0..3; redrawing on 0 leaves 1..3.
				expresion = random.nextInt(TOT_OPERADORES+1);
				
			}
			
			switch (expresion) {
		    	case SUMA: 
		    		
		    		if(operadorAnterior == 'm') {
		    			operador = '-';
		    		}else {
		    			operador = 'm';
		    		}
		    		
		    		
		    		break;
		    		
		    	case RESTA:
					if(operadorAnterior != '-') {

		    			operador = '-';
						
					}else {

		    			operador = 'X';
						
					}
		    		
		    		break;
		    		
		    	case MULTIPLICACION:
		    		
		    		if(operadorAnterior == 'X') {
		    			operador = 'm';
		    		}else {
		    			operador = 'X';
		    		}
		    		
		    		break;
			}
			
		}else if(operacion == SUMA){
			
			operador = 'm';
			
		}else if(operacion == RESTA){
			
			operador = '-';
			
			
		}else {
			
			operador = 'X';
		}
		
		
		return operador;
	}

	public static void main(String[] args) {

        if(ELEMENTO_INCOGNITA.equals("numero")){

                getResultadosErroneos(RESPUESTA_NUMERO);
        }

	}
	
}
